/*
 * Event manager that resolves PlaySongInfo for a played item by its URI through PlaySongUseCase,
 * and gets the audio play manager as a remote manager from the context.
 */
package com.tencent.blackkey.backend.adapters.playback

import com.tencent.blackkey.backend.frameworks.media.MediaPlayEventManager
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.playsong.info.PlaySongUseCase
import com.tencent.blackkey.frontend.usecases.media.notification.PlaySongInfo
import io.reactivex.Single
import dordara.paradox.data.entity.PlayMediaInfo

class PlaySongInfoEventManager : MediaPlayEventManager<PlaySongInfo, IAudioMediaPlayManager>() {
    override fun getMedia(info: PlayMediaInfo): Single<PlaySongInfo> {
        // Only the playSongInfo of the use-case result is passed on.
        return BaseContext.getInstance().getManager(UseCaseHandler::class.java).execute(
            PlaySongUseCase(),
            PlaySongUseCase.SongUriRequest(info.uri)
        ).map { it.playSongInfo }
    }

    override fun getMediaPlaManager(): Single<IAudioMediaPlayManager> {
        // The Single yields the IAudioMediaPlayManager that the inherited context creates
        // remotely.
        return context.createRemoteManager(IAudioMediaPlayManager::class.java)
    }
}
