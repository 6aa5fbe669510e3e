/*
 * Removes the items of the remote audio play list by collecting the ids of its current items and
 * sending them in one delete request. The remote manager's reply is wrapped unchanged in the
 * response.
 */
package com.tencent.blackkey.backend.usecases.media.audio

import com.tencent.blackkey.backend.frameworks.media.DeletePlayMediaRequest
import com.tencent.blackkey.backend.frameworks.media.MediaPlayResponse
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import io.reactivex.Single

class ClearPlayMedia : SingleUseCase<ClearPlayMedia.Request, ClearPlayMedia.Response>() {
    class Request : RequestValue

    class Response(val mediaPlayResponse: MediaPlayResponse) : ResponseValue

    override fun execute(request: Request): Single<Response> {
        return context.getRemoteManager(IAudioMediaPlayManager::class.java)
            .map {
                // The ids are read from the play list as it is when the remote manager is emitted.
                // An empty list still sends a request with an empty id array.
                val mediaIds = it.playList.map {
                    it.id
                }.toLongArray()

                val response = it.mediaRequest(DeletePlayMediaRequest(mediaIds))
                Response(response)
            }
    }
}
