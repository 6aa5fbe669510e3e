/*
 * Keeps an in-memory map from integer ids to block message strings, loaded first from a cached
 * file and then refreshed by a network module request. init runs on the io scheduler. The cached
 * response fills the map and supplies its hash to the fetch; if reading the cache or that fetch
 * fails, the fetch is retried with an empty hash. A network response whose hash differs from the
 * current one is written to the cache and replaces the map, and all reads and writes of the map
 * lock on it.
 */
package com.tencent.blackkey.backend.frameworks.songswitch.config

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.network.NetworkHook
import com.tencent.blackkey.backend.frameworks.network.NoNetworkException
import com.tencent.blackkey.backend.frameworks.network.isNetworkNotAvailable
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.store.file.GsonFile
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespItemListener
import com.tencent.qqmusicplayerprocess.network.Network
import gnu.trove.map.TIntObjectMap
import gnu.trove.map.hash.TIntObjectHashMap
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Cancellable
import io.reactivex.schedulers.Schedulers

class BlockConfig(private val context: ModularContext) {
    private val TAG = "BlockConfig"

    private data class BlockResp(
        @SerializedName("hash")
        val hash: String,
        @SerializedName("map_msg")
        val msgMag: JsonObject
    )

    /**
     * init reads and writes this file using the app version number as the key.
     */
    private val store = GsonFile(TAG, BlockResp::class.java, context.storage)

    private val source = TIntObjectHashMap<String>()
    /**
     * Starts empty and is set only from the cached response; init compares it with the network
     * hash to decide whether to replace the map.
     */
    private var hash = ""

    /**
     * Entries whose key does not parse as an Int, or whose value cannot be read as a string, are
     * logged and skipped, so one bad entry such as key "abc" leaves the others in the map.
     */
    private fun pack(resp: BlockResp): TIntObjectMap<String> {
        val map = TIntObjectHashMap<String>()
        resp.msgMag.entrySet().forEach {
            try {
                map.put(it.key.toInt(), it.value.asString)
            } catch (e: Exception) {
                L.w(TAG, "failed to parse block message: $it")
            }
        }
        return map
    }

    fun blockMessage(id: Int): String? {
        // Uses the same lock init holds while clearing and refilling, so a lookup never sees a
        // half-replaced map; an unknown id gives null.
        synchronized(source) {
            return source[id]
        }
    }

    fun init() {
        Single.fromCallable {
            // read from cache.
            store.read(context.env.versionNumber.toString())
        }.doOnSuccess { resp ->
            hash = resp.hash
            // convert to map string.
            val map = pack(resp)
            // Cache entries are merged in without clearing first, unlike the network path below.
            synchronized(source) {
                source.putAll(map)
            }
            L.i(TAG, "[init] from file, size=${source.size()},hash=$hash")
        }.flatMap {
            // request new from network.
            context.getManager(UseCaseHandler::class.java).execute(FetchBlockConfig(), FetchBlockConfig.Request(it.hash))
        }.onErrorResumeNext {
            // on any error, request again with an empty hash.
            context.getManager(UseCaseHandler::class.java).execute(FetchBlockConfig(), FetchBlockConfig.Request(""))
        }.subscribeOn(Schedulers.io())
            .subscribe({ response ->
                L.i(TAG, "[init] from network, hash=$hash")
                // Only a changed hash triggers a write and reload. For example, if the cache and
                // the network both return hash "a", the map and the file stay as they are.
                if (hash != response.data.hash) {
                    store.write(context.env.versionNumber.toString(), response.data)

                    val map = pack(response.data)
                    synchronized(source) {
                        // Clearing first drops ids that are missing from the new response.
                        source.clear()
                        source.putAll(map)
                    }
                    L.i(TAG, "[init] from network, size=${source.size()}")
                }
            }, {
                L.e(TAG, "[init] ", it)
            })
    }




    private class FetchBlockConfig :
        SingleUseCase<FetchBlockConfig.Request, FetchBlockConfig.Response>() {
        class Request(val hash: String) : RequestValue

        class Response(val data: BlockResp) : ResponseValue

        /**
         * Sends the hash it receives to the get_msg_info module and emits the parsed body wrapped
         * in a Response. Errors are reported to NetworkHook before they pass downstream.
         */
        override fun execute(request: Request): Single<Response> {
            val req = JsonRequest().apply {
                put("hash", request.hash)
            }

            val args = MusicRequest.simpleModule(
                "track_info.LuxuryConfigServer", "get_msg_info",
                req
            ).reqArgs()

            return Single.create<BlockResp>(object : SingleOnSubscribe<BlockResp> {
                // Stays -1 until MusicRequest.request returns an index, so a cancel that arrives
                // earlier does nothing.
                var currentIndex = -1

                override fun subscribe(g: SingleEmitter<BlockResp>) {
                    g.setCancellable(object : Cancellable {
                        override fun cancel() {
                            if (currentIndex != -1) {
                                Network.cancel(currentIndex)
                            }
                        }
                    })

                    currentIndex = MusicRequest.request(args, object : ModuleRespItemListener<BlockResp>(
                        BlockResp::class.java
                    ) {
                        override fun onParsed(resp: BlockResp) {
                            // success resp.
                            g.onSuccess(resp)
                        }

                        // Codes that mean no network become NoNetworkException, and every other
                        // code becomes ModuleRequestException. On the first attempt either one
                        // sends init to its empty-hash retry.
                        override fun onError(code: Int) {
                            // if network error
                            if (isNetworkNotAvailable(code))
                                g.onError(NoNetworkException())
                            else
                                g.onError(ModuleRequestException(null, code))
                        }
                    })
                }
            }).doOnError { NetworkHook.onNetError(it) }
                .map {
                    // success, map to Response
                    Response(it)
                }
        }
    }
}
