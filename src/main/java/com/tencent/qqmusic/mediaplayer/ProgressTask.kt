/*
 * Holds one progress snapshot and, when it is run on the handler, passes it to
 * ProgressDispatcher's current callback.
 */
package com.tencent.qqmusic.mediaplayer

internal class ProgressTask(
    private val position: Long,
    private val duration: Long,
    private val isComplete: Boolean
) : Runnable {

    override fun run() {
        ProgressDispatcher.getCallback().invoke(position, duration, isComplete)
    }

}
