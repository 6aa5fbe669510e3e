/*
 * Supplies the streaming layer with a fetcher that asks remote modules for playback keys, and with
 * a uin used for song URLs. MOOVkeyFetcher converts VkeyRequestParams into VkeyRequestJson,
 * swapping in the raw uin from MOOUserManagerHost. It sends that request to either the main or the
 * backup module. request wraps the callback-based RequestFactory.send in a Single, cancels the
 * dispatched request on dispose, and reports errors to ErrorCodeSubject.
 */
package com.tencent.blackkey.backend.adapters.songinfo

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.network.ErrorCodeSubject
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.backend.frameworks.streaming.common.SongUrlManager
import com.tencent.blackkey.backend.frameworks.streaming.common.VkeyFetcher
import com.tencent.blackkey.backend.frameworks.streaming.common.VkeyRequestParams
import com.tencent.blackkey.backend.frameworks.streaming.common.VkeyResponse
import com.tencent.blackkey.backend.user.MOOUserManagerHost
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Cancellable

class MOOSongUrlManager : SongUrlManager() {
    /**
     * Each field is written under its SerializedName key. The fields are private and only read
     * through Gson when JsonRequest.fromGson serializes them.
     */
    class VkeyRequestJson constructor(
        @SerializedName("uin") private val uin: String,
        @SerializedName("guid") private val guid: String,
        @SerializedName("songmid") private val songMids: List<String>,
        @SerializedName("songtype") private val songTypes: List<Int>,
        @SerializedName("filename") private val fileNames: List<String>,
        @SerializedName("downloadfrom") private val downloadFrom: Int,
        @SerializedName("ctx") private val ctx: Int
    ) {
        companion object {
            fun from(params: VkeyRequestParams): VkeyRequestJson {
                // The uin in params is not sent as is; it is replaced by the value getRawUin
                // returns for it.
                val rawUin = BaseContext.instance.createManager(MOOUserManagerHost::class.java).getRawUin(params.uin)
                return VkeyRequestJson(rawUin, params.guid, params.songMids, params.songTypes, params.fileNames, params.downloadFrom, params.ctx)
            }
        }
    }

    class MOOVkeyFetcher : VkeyFetcher {
        override fun fetchVkey(params: VkeyRequestParams): Single<VkeyResponse> {
            return request(
                "Luxury_vkey.GetVkeyServer", "CgiGetVkey", VkeyRequestJson.from(
                    params
                )
            )
        }

        override fun fetchVkeyBackup(params: VkeyRequestParams): Single<VkeyResponse> {
            return request(
                "Luxury_vkey.GetDownUrlServer", "CgiGetDownUrl", VkeyRequestJson.from(
                    params
                )
            )
        }

        /**
         * The request is built once per call, but every subscription to the returned Single sends
         * it again.
         */
        private fun request(moduleName: String, methodName: String, params: VkeyRequestJson): Single<VkeyResponse> {
            val musicRequest = RequestFactory.create(moduleName, methodName, JsonRequest.fromGson(params)).build()
            musicRequest.requestType = 3

            return Single.create(object : SingleOnSubscribe<VkeyResponse> {
                // The value -1 means nothing has been sent yet, so a cancel before send returns an
                // id does nothing.
                private var requestId = -1

                override fun subscribe(emitter: SingleEmitter<VkeyResponse>) {
                    // The cancellable is registered before sending, so any dispose after send has
                    // stored the id cancels the request through RequestDispatcher.
                    emitter.setCancellable(object : Cancellable {
                        override fun cancel() {
                            if (requestId != -1) {
                                RequestDispatcher.cancel(requestId)
                            }
                        }
                    })
                    requestId = RequestFactory.send(musicRequest, object : TypedListener<VkeyResponse>(VkeyResponse::class.java) {
                        override fun onResult(response: VkeyResponse) = emitter.onSuccess(response)
                        override fun onFailure(errorCode: Int) {
                            // Retryable codes become a NetworkException, and all other codes
                            // become a ModuleRespException that carries the code. Callers can
                            // therefore tell the two cases apart by exception type.
                            if (RetryErrorCodes.isRetryableError(errorCode)) {
                                emitter.onError(NetworkException())
                            } else {
                                emitter.onError(ModuleRespException(null, errorCode))
                            }
                        }
                    })
                }
            }).doOnError {
                // Every error from this Single is reported to ErrorCodeSubject before it reaches
                // the subscriber.
                ErrorCodeSubject.onNetError(it)
            }
        }
    }

    /**
     * The getter creates a new MOOVkeyFetcher on each read; the fetcher holds no state between
     * requests.
     */
    override val protocol: VkeyFetcher get() = MOOVkeyFetcher()

    /**
     * Returns the uin with the VIP flag, not the raw uin used in the key requests above.
     */
    override fun getUinInternal(context: ModularContext): String {
        return BaseContext.instance.createManager(MOOUserManagerHost::class.java).uinWithVipFlag
    }
}
