/*
 * Implements QLog by routing each level's calls to the matching L method, with tag and message
 * first passed through the imported get extension, and every override returns 0.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import android.util.Log

import com.tencent.blackkey.backend.frameworks.streaming.video.QQMusicVideoPlayer.Companion.get
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusic.util.QLog

// Forwards the video SDK's log output to the app's logger.
class QQMusicVideoPlayerLogBridge : QLog {
    override fun d(tag: String?, msg: String?): Int {
        L.d(tag.get(), msg.get())
        return 0
    }

    /**
     * The stack trace is appended straight after the message with no separator;
     * Log.getStackTraceString gives an empty string for a null throwable.
     */
    override fun d(tag: String?, msg: String?, tr: Throwable?): Int {
        L.d(tag.get(), msg.get() + Log.getStackTraceString(tr))
        return 0
    }

    override fun e(tag: String?, msg: String?): Int {
        L.e(tag.get(), msg.get())
        return 0
    }

    override fun e(tag: String?, msg: String?, tr: Throwable?): Int {
        // Unlike the other levels, error passes the throwable to L.e as its own argument instead
        // of appending its stack trace to the text.
        L.e(tag.get(), tr, msg.get())
        return 0
    }

    override fun i(tag: String?, msg: String?): Int {
        L.i(tag.get(), msg.get())
        return 0
    }

    override fun i(tag: String?, msg: String?, tr: Throwable?): Int {
        L.i(tag.get(), msg.get() + Log.getStackTraceString(tr))
        return 0
    }

    override fun v(tag: String?, msg: String?): Int {
        L.v(tag.get(), msg.get())
        return 0
    }

    override fun v(tag: String?, msg: String?, tr: Throwable?): Int {
        L.v(tag.get(), msg.get() + Log.getStackTraceString(tr))
        return 0
    }

    override fun w(tag: String?, msg: String?): Int {
        L.w(tag.get(), msg.get())
        return 0
    }

    override fun w(tag: String?, msg: String?, tr: Throwable?): Int {
        L.w(tag.get(), msg.get() + Log.getStackTraceString(tr))
        return 0
    }

    /**
     * This overload has no message, so the stack trace alone becomes the logged text.
     */
    override fun w(tag: String?, tr: Throwable?): Int {
        L.w(tag.get(), Log.getStackTraceString(tr))
        return 0
    }
}
