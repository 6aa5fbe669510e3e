package com.tencent.blackkey.frontend.usecases.media.cine.view

import androidx.lifecycle.Observer
import com.tencent.blackkey.frontend.utils.SeekBarSync

/** Puts the player's position, length and buffer on the synced seek bars. */
class SeekBarSyncObserver(private val sync: SeekBarSync) : Observer<SeekBarSync.State> {
    override fun onChanged(state: SeekBarSync.State?) {
        sync.update(state ?: return)
    }
}
