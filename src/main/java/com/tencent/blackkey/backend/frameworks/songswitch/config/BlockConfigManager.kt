/*
 * Keeps an in-memory table from integer block codes to message strings, filled first from a file
 * cache kept per app version and then refreshed from a server call. loadBlocks reads the cache and
 * asks the server, sending the cached hash. On any error it asks again with an empty hash. A
 * result whose hash differs from the cached one is written back to the cache and replaces the
 * table. getBlockMessage reads the table under the same lock that loadBlocks writes it with, so
 * lookups may run while loading is in progress on the io scheduler.
 */
package com.tencent.blackkey.backend.frameworks.songswitch.config

import gnu.trove.map.TIntObjectMap
import gnu.trove.map.hash.TIntObjectHashMap
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.NetworkHook
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.cache.file.GsonFileCache
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleSource
import io.reactivex.functions.Cancellable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class BlockConfigManager(private val runtime: ModularContext) {

    /**
     * Format of both the cached file and the server reply: a hash plus a JSON object whose keys
     * are numeric codes and whose values are messages.
     */
    data class BlockResp(
        @SerializedName("hash") val hash: String,
        @SerializedName("map_msg") val msgMag: JsonObject
    )

    private val tag = "BlockConfig"
    /**
     * Entries are keyed by the app version number, so each version has its own cached copy.
     */
    private val cache = GsonFileCache(tag, BlockResp::class.java, runtime.storage)
    /**
     * Shared between the io thread in loadBlocks and callers of getBlockMessage; every access is
     * wrapped in synchronized(blocks).
     */
    private val blocks = TIntObjectHashMap<String>()
    /**
     * Hash of the cached data; it stays empty when the cache read fails, and a network result does
     * not change it.
     */
    private var hash = ""

    /**
     * The subscription is not kept, so the caller cannot dispose the load, and each call starts a
     * new read and fetch.
     */
    fun loadBlocks() {
        // If reading the cache throws or returns null, Single.fromCallable errors, the doOnSuccess
        // and flatMap steps are skipped, and the fallback below fetches with an empty hash.
        Single.fromCallable {
            cache.get(runtime.env.versionNumber.toString())
        }.doOnSuccess { fromFile ->
            hash = fromFile.hash
            synchronized(blocks) {
                // putAll merges rather than replaces, so codes already in the table stay unless
                // the file overwrites them.
                blocks.putAll(parseBlockMap(fromFile))
            }

            L.info(tag, "[init] from file, size=${blocks.size()},hash=$hash")
        }.flatMap {
            // Sends the cached hash so the server can compare it; a failure here also lands in the
            // fallback below, giving one more attempt with an empty hash.
            runtime.getManager(UseCaseHandler::class.java)
                .execute(FetchBlockConfig(), FetchBlockConfig.BlockConfigRequest(it.hash))
        }.onErrorResumeNext(Function<Throwable, SingleSource<out FetchBlockConfig.BlockConfigResponse>> {
            // 忽略异常
            runtime.getManager(UseCaseHandler::class.java)
                .execute(FetchBlockConfig(), FetchBlockConfig.BlockConfigRequest(""))
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe({
                L.info(tag, "[init] from network, hash=$hash")
                // Only a hash that differs from the file's one (or from empty when no file was
                // read) triggers a write; for example, cached "a1" and server "a1" leave both
                // cache and table untouched.
                if (hash != it.result.hash) {
                    cache.put(runtime.env.versionNumber.toString(), it.result)
                    // Parsed outside the lock so that the lock is held only for the clear and
                    // putAll swap.
                    val blocksFromResp = parseBlockMap(it.result)
                    synchronized(blocks) {
                        // Clearing first drops codes the server no longer lists, unlike the merge
                        // used for the file.
                        blocks.clear()
                        blocks.putAll(blocksFromResp)
                    }

                    L.info(tag, "[init] from network, size=${blocks.size()}")
                }
            }, {
                L.error(tag, "[init] ", it)
            })
    }

    /**
     * Returns null for a code not in the table, including before loadBlocks has filled it.
     */
    fun getBlockMessage(code: Int): String? = synchronized(blocks) { blocks[code] }

    /**
     * Builds a fresh map from a response; an entry whose key isn't a decimal integer or whose
     * value can't be read as a string is logged and skipped, so {"1001":"x","abc":"y"} yields only
     * code 1001.
     */
    private fun parseBlockMap(resp: BlockResp): TIntObjectMap<String> {
        val blocks = TIntObjectHashMap<String>()
        for (entry in resp.msgMag.entrySet()) {
            try {
                val code = Integer.parseInt(entry.key)
                val message = entry.value.asString
                blocks.put(code, message)
            } catch (e: Exception) {
                L.error(tag, "failed to parse block message: $entry")
            }
        }

        return blocks
    }

    internal class FetchBlockConfig
        : SingleUseCase<FetchBlockConfig.BlockConfigRequest, FetchBlockConfig.BlockConfigResponse>() {
        // Posts the hash to get_msg_info; the resulting Single reports errors to NetworkHook
        // before they reach subscribers and wraps the body in BlockConfigResponse.
        override fun execute(input: BlockConfigRequest):
            Single<BlockConfigResponse> {
            val request = JsonRequest()
            request.put("hash", input.hash)

            val networkRequest = RequestFactory
                .create("track_info.LuxuryConfigServer",
                    "get_msg_info",
                    request)
                .build()
            return Single
                .create(BlockConfigRequestSource(networkRequest))
                .doOnError(NetErrorConsumer)
                .map(BlockConfigMapper)
        }

        class BlockConfigRequest(val hash: String) : RequestValue
        class BlockConfigResponse(val result: BlockResp) : ResponseValue

        class BlockConfigRequestSource(private val networkRequest: NetworkRequest2)
            : SingleOnSubscribe<BlockResp> {
            /**
             * Holds -1 until RequestFactory.send returns an id; a cancel that arrives before then
             * does nothing.
             */
            var requestId = -1
                private set

            override fun subscribe(emitter: SingleEmitter<BlockResp>) {
                // Registered before sending, so disposing the Single after the request is out
                // cancels it through RequestDispatcher.
                emitter.setCancellable(object : Cancellable {
                    override fun cancel() {
                        if (requestId != -1) {
                            RequestDispatcher.cancel(requestId)
                        }
                    }
                })
                requestId = RequestFactory.send(networkRequest, BlockConfigCallback(emitter))
            }

            class BlockConfigCallback(private val emitter: SingleEmitter<BlockResp>) :
                TypedListener<BlockResp>(BlockResp::class.java) {
                override fun onResult(result: BlockResp) {
                    emitter.onSuccess(result)
                }

                override fun onFailure(errorCode: Int) {
                    // Retryable codes become a NetworkException and all others a
                    // ModuleRespException carrying the code, letting downstream code tell
                    // transient failures from server refusals.
                    if (RetryErrorCodes.isRetryableError(errorCode)) {
                        emitter.onError(NetworkException())
                    } else {
                        emitter.onError(ModuleRespException(null, errorCode))
                    }
                }
            }
        }

        object NetErrorConsumer : Consumer<Throwable> {
            override fun accept(e: Throwable) {
                NetworkHook.onNetError(e)
            }
        }

        object BlockConfigMapper : Function<BlockResp, BlockConfigResponse> {
            override fun apply(resp: BlockResp): BlockConfigResponse = BlockConfigResponse(resp)
        }
    }
}
