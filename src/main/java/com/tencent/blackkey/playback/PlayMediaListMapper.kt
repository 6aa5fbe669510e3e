/*
 * Second stage of the song list path: takes the songs paired with their media infos and builds one
 * StartPlayRequest from the media infos and the request's play context. It then obtains the remote
 * audio play manager and sends the request through LoggingMediaRequestMapper. Errors go to
 * PlayErrorRetryMapper; a resubscription obtains the manager and sends the same request again. On
 * success ResponseConsumer hands the result to the use case, which stores extra info.
 */
package com.tencent.blackkey.playback

import com.tencent.blackkey.backend.frameworks.media.StartPlayRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.frontend.frameworks.media.IPlayErrorDispatcher
import com.tencent.component.song.SongHandle
import io.reactivex.Single
import io.reactivex.functions.Function
import dordara.paradox.data.entity.PlayMediaInfo

internal class PlayMediaListMapper(
        val useCase: StartPlayUseCase,
        val request: StartPlayUseCase.PlayRequest,
        val dispatcher: IPlayErrorDispatcher
) : Function<List<Pair<SongHandle, PlayMediaInfo>>, Single<StartPlayUseCase.PlayResult>> {
    override fun apply(songs: List<Pair<SongHandle, PlayMediaInfo>>): Single<StartPlayUseCase.PlayResult> {
        // Only the media info of each pair goes into the request, in the pairs' order; the song
        // handles are dropped here.
        val startRequest = StartPlayRequest(
                1,
                songs.map { it.second },
                request.context.startIndex,
                request.context.sourceType,
                request.context.playMode,
                request.context.autoPlay,
                request.context.priority,
                request.context.playExtraInfo,
                request.context.extraInfoArray,
                request.context.sessionExtraInfo)

        // The retry and success steps get this mapper itself, reading the use case, the request
        // and the dispatcher from its public fields.
        return request.context.runtime.createRemoteManager(IAudioMediaPlayManager::class.java)
                .map(LoggingMediaRequestMapper(this, startRequest))
                .retryWhen(PlayErrorRetryMapper(this))
                .doOnSuccess(ResponseConsumer(this))
    }
}
