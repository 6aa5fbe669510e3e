/*
 * Starts one module request per subscription and lets disposal cancel it. The index returned by
 * MusicRequest.request is stored, and the cancellable set on the emitter passes it to
 * Network.cancel.
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusicplayerprocess.network.Network
import com.tencent.qqmusicplayerprocess.network.RequestArgs

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class RxItemRequestOnSubscribe(
        private val args: RequestArgs
) : SingleOnSubscribe<DefaultSongInfoRepoConfig.SongQueryGson> {
    /**
     * -1 means no request has started, so disposal before then cancels nothing.
     */
    var currentIndex: Int = -1

    override fun subscribe(emitter: SingleEmitter<DefaultSongInfoRepoConfig.SongQueryGson>) {
        // Cancel the pending network request when the subscriber disposes
        emitter.setCancellable {
            if (currentIndex != -1) {
                Network.cancel(currentIndex)
            }
        }

        currentIndex = MusicRequest.request(args, RxItemRequestListener(emitter, DefaultSongInfoRepoConfig.SongQueryGson::class.java))
    }
}
