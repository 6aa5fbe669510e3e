/*
 * Hands playback progress to one callback by posting a ProgressTask to mHandler, which reads the
 * callback back when it runs.
 */
package com.tencent.qqmusic.mediaplayer

import android.os.Handler

object ProgressDispatcher {
    private lateinit var mHandler: Handler
    private lateinit var mCallback: (position: Long, duration: Long, isComplete: Boolean) -> Unit

    private var enabled = false

    internal fun getCallback() = mCallback

    /**
     * Does nothing while enabled is false; otherwise each call queues exactly one task.
     */
    fun postProgress(position: Long, duration: Long, isComplete: Boolean) {
        if (enabled) {
            mHandler.post(ProgressTask(position, duration, isComplete))
        }
    }
}
