package com.tencent.blackkey.frontend.usecases.media.cine.view

import com.tencent.blackkey.frontend.utils.SeekBarSync

/** The seek bars under the video: a drag shows its place, the release seeks the player there. */
class SeekListener(private val view: CineView) : SeekBarSync.Listener {

    override fun onStartSeek() {
        view.bind.viewModel!!.seeking.value = true
    }

    override fun onSeeking(progress: Int) {
        view.bind.viewModel!!.idlePosition.value = progress
    }

    override fun onSeek(progress: Int) {
        val vm = view.bind.viewModel!!
        vm.seeking.value = false
        vm.seekTo(progress)
    }
}
