/*
 * Configures the audio player library once per process. It installs two hooks: a native library
 * loader that resolves and loads .so files from the app's native library directory, and a log
 * bridge that forwards each of the player's log calls to L. initSdkIfNeeded is synchronized and
 * guarded by sdkInitiated, so repeated or concurrent calls install the hooks only the first time.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.adapter

import android.content.Context
import android.util.Log
import com.tencent.blackkey.common.utils.combinePaths
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusic.mediaplayer.AudioPlayerConfigure
import com.tencent.qqmusic.mediaplayer.ILog
import com.tencent.qqmusic.mediaplayer.ISoLibraryLoader

object QQMusicAudioSdkAdapter {
    private const val TAG = "QQMusicAudioSdkAdapter"

    private var sdkInitiated: Boolean = false

    @Synchronized
    fun initSdkIfNeeded(context: Context) {
        if (sdkInitiated) {
            return
        }
        // The flag is set before the hooks are installed, so if either setter throws, later calls
        // still return early and do not retry.
        sdkInitiated = true

        AudioPlayerConfigure.setSoLibraryLoader(object : ISoLibraryLoader {
            // Adds the lib prefix and the .so suffix only when missing, so "foo" and "libfoo.so"
            // both become "libfoo.so", and a null name becomes "lib.so". The result is joined onto
            // nativeLibraryDir.
            override fun findLibPath(name: String?): String {
                var libName = name ?: ""
                if (!libName.startsWith("lib")) {
                    libName = "lib$libName"
                }
                if (!libName.endsWith(".so")) {
                    libName += ".so"
                }
                return combinePaths(context.getApplicationInfo().nativeLibraryDir, libName)
            }

            // System.loadLibrary takes the bare name. Catching Throwable turns a link failure into
            // a logged false result instead of an exception reaching the player.
            override fun load(name: String?): Boolean {
                var loadSuccess = false
                try {
                    System.loadLibrary(name)
                    loadSuccess = true
                } catch (ex: Throwable) {
                    L.e(TAG, "[load] failed to load libraray: $name")
                }
                return loadSuccess
            }
        })

        AudioPlayerConfigure.setLog(object : ILog {
            override fun d(tag: String, msg: String) {
                L.d(tag, msg)
            }

            override fun e(tag: String, msg: String) {
                L.e(tag, msg)
            }

            override fun i(tag: String, msg: String) {
                L.i(tag, msg)
            }

            override fun w(tag: String, msg: String) {
                L.w(tag, msg)
            }

            // Only a throwable is given here, so it is logged with an empty message.
            override fun e(tag: String, tr: Throwable?) {
                L.e(tag, tr, "")
            }

            // The stack trace is rendered as text and appended to the message, and the throwable
            // itself is not passed to L.
            override fun i(tag: String, msg: String, tr: Throwable) {
                L.i(tag, "$msg. strack: \n${Log.getStackTraceString(tr)}")
            }

            override fun e(tag: String, msg: String, tr: Throwable?) {
                L.e(tag, tr, msg)
            }

            override fun e(tag: String, msg: String, vararg obj: Any) {
                L.e(tag, msg, *obj)
            }
        })
    }
}
