/*
 * Fetches song URL data for playback or download by sending a ReqGson as a JSON module request and
 * returning the parsed RespGson as an RxJava Single. Both public methods go through one private
 * helper and differ only in module name. Disposing the Single cancels the network request, and
 * every failure is mapped to an exception and reported to NetworkHook.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common

import com.tencent.blackkey.backend.frameworks.network.NetworkHook
import com.tencent.blackkey.backend.frameworks.network.NoNetworkException
import com.tencent.blackkey.backend.frameworks.network.isNetworkNotAvailable
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespItemListener
import com.tencent.qqmusicplayerprocess.network.Network
import io.reactivex.Single

class SongUrlProtocol : ISongUrlProtocol {

    override fun requestPlay(gson: ReqGson): Single<RespGson> {
        return request("platform.vkey.GetVkeyServer", "CgiGetVkey", gson)
    }

    override fun requestDownload(gson: ReqGson): Single<RespGson> {
        return request("platform.vkey.GetVkey", "CgiGetVkey", gson)
    }

    private fun request(module: String, method: String, gson: ReqGson): Single<RespGson> {
        val args = MusicRequest.simpleModule(module, method, JsonRequest.fromGson(gson))
            .reqArgs()
            .setPriority(3)
        // The request is sent only when the Single is subscribed, and each subscription sends its
        // own request.
        return Single
            .create<RespGson> { s ->
                var index = -1
                // The cancel action is registered before the request starts, so index is still -1
                // until MusicRequest.request returns and disposing before then cancels nothing.
                s.setCancellable { if (index != -1) { Network.cancel(index) } }
                index = MusicRequest.request(args, object : ModuleRespItemListener<RespGson>(RespGson::class.java) {
                    override fun onError(code: Int) {
                        // Offline codes become NoNetworkException so callers can tell them apart;
                        // any other code is wrapped with its value.
                        if (code.isNetworkNotAvailable()) {
                            s.onError(NoNetworkException())
                        } else {
                            s.onError(ModuleRequestException(null, code))
                        }
                    }

                    override fun onParsed(data: RespGson) {
                        s.onSuccess(data)
                    }

                })
            }
            .doOnError { NetworkHook.onNetError(it) }
    }
}
