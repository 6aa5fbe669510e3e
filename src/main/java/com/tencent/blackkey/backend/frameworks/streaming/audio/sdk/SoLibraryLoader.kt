/*
 * Tells the player SDK where native libraries live and loads them for it. The method a resolves a
 * library name to a file path in the app's native library directory, and b loads a library by
 * name.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.sdk

import android.content.Context
import com.tencent.blackkey.common.utils.PathUtils
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusic.mediaplayer.l_2

internal class SoLibraryLoader(private val context: Context) : l_2 {
    override fun a(libName: String?): String {
        var name = libName ?: ""
        // Normalizes the name, so "foo" becomes "libfoo.so", "libfoo.so" stays as it is and null
        // becomes "lib.so".
        if (!name.startsWith("lib")) {
            name = "lib$name"
        }
        if (!name.endsWith(".so")) {
            name += ".so"
        }
        return PathUtils.joinPath(
            context.applicationInfo.nativeLibraryDir,
            name
        )
    }

    override fun b(libName: String?): Boolean {
        return try {
            System.loadLibrary(libName)
            true
        } catch (e: Throwable) {
            L.e("QQMusicAudioSdkAdapter", "[load] failed to load libraray: $libName")
            false
        }
    }
}
