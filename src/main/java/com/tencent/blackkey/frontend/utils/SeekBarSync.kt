package com.tencent.blackkey.frontend.utils

import android.widget.SeekBar

/**
 * Two seek bars over one position (a page's panel bar and its thin bar under the video): both show
 * [update]'s state; a drag on either moves the other and reaches [listener], which seeks on release.
 * [attacher] joins the secondary bar to the primary one.
 */
class SeekBarSync(
    val primarySeekBar: SeekBar,
    val secondarySeekBar: SeekBar?,
    private val listener: Listener
) {
    /** The seek's steps, in the bars' units (milliseconds). */
    interface Listener {
        fun onStartSeek()
        fun onSeeking(progress: Int)
        fun onSeek(progress: Int)
    }

    /** The position, length and buffered part that the bars show. */
    data class State(val position: Int, val duration: Int, val buffered: Int)

    private var tracking = false
    private var attached = false

    inner class Attacher {
        fun attach() {
            attached = true
            secondarySeekBar?.max = primarySeekBar.max
            secondarySeekBar?.progress = primarySeekBar.progress
        }
    }

    val attacher = Attacher()

    val primaryListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (!fromUser) return
            if (attached) secondarySeekBar?.progress = progress
            listener.onSeeking(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) = startTracking()

        override fun onStopTrackingTouch(seekBar: SeekBar) = stopTracking(seekBar.progress)
    }

    /** The secondary bar's drag: moves the primary bar and seeks like it. */
    class SecondaryListener(private val sync: SeekBarSync) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (!fromUser) return
            sync.primarySeekBar.progress = progress
            sync.listener.onSeeking(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) = sync.startTracking()

        override fun onStopTrackingTouch(seekBar: SeekBar) = sync.stopTracking(seekBar.progress)
    }

    private fun startTracking() {
        tracking = true
        listener.onStartSeek()
    }

    private fun stopTracking(progress: Int) {
        tracking = false
        listener.onSeek(progress)
    }

    /** Shows [state] on both bars, unless the user drags one. */
    fun update(state: State) {
        if (tracking) return
        listOfNotNull(primarySeekBar, secondarySeekBar.takeIf { attached }).forEach {
            it.max = state.duration
            it.progress = state.position
            it.secondaryProgress = state.buffered
        }
    }
}
