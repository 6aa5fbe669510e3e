package com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel

import androidx.databinding.BaseObservable

/**
 * The play queue's play mode as the media manager keeps it: its shift mode ([playMode]: 2 in
 * order, 3 shuffled) and its repeat mode ([repeatMode]: 2 the list, 1 one song), the pairs that
 * SetPlayRepeatModeExecutor sets.
 */
open class PlayModeItemViewModel : BaseObservable() {

    @JvmField
    var playMode: Int = 2

    @JvmField
    var repeatMode: Int = 2

    /** Shows the manager's modes. */
    fun setMode(playMode: Int, repeatMode: Int) {
        this.playMode = playMode
        this.repeatMode = repeatMode
        notifyChange()
    }

    /** The modes a tap on the mode button moves to: the list, one song, shuffled, the list again. */
    fun nextMode(): IntArray = when {
        repeatMode == 1 -> intArrayOf(3, 2)
        playMode == 3 -> intArrayOf(2, 2)
        else -> intArrayOf(2, 1)
    }
}
