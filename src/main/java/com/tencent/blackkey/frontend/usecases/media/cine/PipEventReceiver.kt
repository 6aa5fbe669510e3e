/*
 * Turns the pip window's play and pause broadcasts into play-state changes on the cine page's view
 * model, which owns the player.
 */
package com.tencent.blackkey.frontend.usecases.media.cine

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel

/** The pip window's play and pause (CineBroadcasts.pipEvent), handed to the page's player. */
class PipEventReceiver(private val fragment: CineActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val vm = ViewModelProviders.of(fragment).get(CineViewModel::class.java)
        // An intent without the event extra, or with any other value, matches no branch and is
        // ignored.
        when (intent.getStringExtra(CineBroadcasts.eventExtra())) {
            CineBroadcasts.EVENT_PLAY -> vm.setPlaying(true)
            CineBroadcasts.EVENT_PAUSE -> vm.setPlaying(false)
        }
    }
}
