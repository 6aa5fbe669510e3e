/*
 * Asks the server whether a song can be downloaded at a quality, and remembers a per-user quota
 * from the reply. rpt builds the request and wraps it in a Single through RptRequestSource, whose
 * callback turns the server result or error code into success or failure. Errors are also passed
 * to NetworkHook, and a reply whose canDownload is not 1 stores premain under the last logged-in
 * uin. onCreate must run first, since the success step reads context.
 */
package com.tencent.blackkey.backend.adapters.download.rpt

import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.NetworkHook
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.QualityLevel
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import java.util.HashMap

class DownloadRptManager : IManager {

    private lateinit var context: ModularContext

    /**
     * Keyed by uin; getQuota reports 0 for any uin with no stored reply.
     */
    private val quotaMap = HashMap<String, Int>()

    private fun setQuota(uin: String, quota: Int) {
        quotaMap[uin] = quota
    }

    fun getQuota(uin: String): Int {
        return quotaMap[uin] ?: 0
    }

    override fun onCreate(context: ModularContext) {
        this.context = context
    }

    override fun onDestroy(context: ModularContext) {
    }

    /**
     * The request is built once, but because Single.create is lazy it is sent on each
     * subscription, not when rpt is called.
     */
    fun rpt(song: SongHandle, quality: QualityLevel): Single<DownloadRptResponse> {

        val request = MusicRequest.simpleModule("VipMusic.VipSongDownServer", "get_download_rpt",
                JsonRequest().param("songid", song.id)
                        .param("songtype", song.type.value)
                        .param("songrate", DownloadRptQuality.getQualityCode(quality))
                        .param("req_type", 0)
        ).build()

        return Single.create(RptRequestSource(request))
                .doOnError(NetErrorHandler)
                .doOnSuccess {
                    if (it.canDownload != 1) {
                        val lastUin = context.createManager(UserManager::class.java).getLastUin()
                        setQuota(lastUin, it.premain)
                    }
                }
    }

    class RptRequestSource(private val request: NetworkRequest2) : SingleOnSubscribe<DownloadRptResponse> {

        override fun subscribe(emitter: SingleEmitter<DownloadRptResponse>) {

            // Cancellation is registered before sending; if it fires while requestId is still -1,
            // nothing is cancelled.
            emitter.setCancellable {
                if (requestId != -1) {
                    RequestDispatcher.cancel(requestId)
                }
            }

            requestId = RequestFactory.send(
                    request,
                    RptResponseCallback(emitter, DownloadRptResponse::class.java))
        }

        class RptResponseCallback(private val emitter: SingleEmitter<DownloadRptResponse>, dtype: Class<DownloadRptResponse>) : TypedListener<DownloadRptResponse>(dtype) {

            override fun onResult(result: DownloadRptResponse) {
                emitter.onSuccess(result)
            }

            /**
             * Retryable codes become NetworkException; every other code is kept in a
             * ModuleRespException.
             */
            override fun onFailure(code: Int) {
                if (RetryErrorCodes.isRetryableError(code)) {
                    emitter.onError(NetworkException())
                } else {
                    emitter.onError(ModuleRespException(null, code))
                }
            }
        }

        /**
         * Holds the id returned by the latest send on this source, and -1 before any send.
         */
        var requestId = -1
            private set

    }

    /**
     * A shared, stateless handler used by doOnError; it only forwards the error and does not
     * change the stream.
     */
    object NetErrorHandler : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            NetworkHook.onNetError(error)
        }
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }
}
