/*
 * Map stage of the song list path: once the remote audio play manager is obtained, it logs the
 * requested songs, sends the prepared StartPlayRequest and wraps the manager's response in a
 * PlayResult.
 */
package com.tencent.blackkey.playback

import com.tencent.blackkey.backend.frameworks.media.StartPlayRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.component.logger.L
import io.reactivex.functions.Function
import java.io.IOException

internal class LoggingMediaRequestMapper(
        private val mapper: PlayMediaListMapper,
        private val request: StartPlayRequest
) : Function<IAudioMediaPlayManager, StartPlayUseCase.PlayResult> {
    @Throws(IOException::class)
    override fun apply(manager: IAudioMediaPlayManager): StartPlayUseCase.PlayResult {

        // At most the first ten songs of the request are logged, each formatted by
        // SongKeyFormatter and joined with commas, so long lists stay short in the log.
        L.info("PlaybackSessionControl", "start request: ${(mapper.request as StartPlayUseCase.SongListPlayRequest).songs.asSequence().take(10).joinToString(transform = SongKeyFormatter)}")

        return StartPlayUseCase.PlayResult(manager.mediaRequest(request))
    }
}
