package com.tencent.blackkey.frontend.usecases.media.cine.viewmodel

import android.content.Intent
import com.tencent.blackkey.frontend.usecases.media.cine.CineBroadcasts
import io.reactivex.functions.Function

/**
 * Turns the player's playing state into the pip event that toggles it: a playing player is asked
 * to pause, a paused one to play. The event goes out from the window's application.
 */
class CinePipPlayStateSupplier(private val viewModel: CinePipViewModel) : Function<Boolean, Intent> {

    override fun apply(playing: Boolean): Intent =
        CineBroadcasts.pipEvent(if (playing) CineBroadcasts.EVENT_PAUSE else CineBroadcasts.EVENT_PLAY)
            .setPackage(viewModel.getApplication<android.app.Application>().packageName)
}
