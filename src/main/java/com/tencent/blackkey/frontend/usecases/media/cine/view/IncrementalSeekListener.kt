/*
 * Passes the controls' seek view to the view model: during a drag, seeking is on and idlePosition
 * shows the dragged place; the release turns seeking off and seeks the player.
 */
package com.tencent.blackkey.frontend.usecases.media.cine.view

import com.tencent.blackkey.frontend.widget.IncrementalSeekView

/** The controls' seek view: a drag shows its place, the release seeks the player there. */
class IncrementalSeekListener(private val view: CineView) : IncrementalSeekView.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: IncrementalSeekView, progress: Int, fromUser: Boolean) {
        // Progress set by code rather than by the user leaves the shown place alone.
        if (fromUser) view.bind.viewModel!!.idlePosition.value = progress
    }

    override fun onStartTrackingTouch(seekBar: IncrementalSeekView) {
        view.bind.viewModel!!.seeking.value = true
        view.extendPanelLifetime()
    }

    override fun onStopTrackingTouch(seekBar: IncrementalSeekView) {
        val vm = view.bind.viewModel!!
        // Seeking is turned off first so that updatePosition follows the player again.
        vm.seeking.value = false
        vm.seekTo(seekBar.progress)
        view.extendPanelLifetime()
    }
}
