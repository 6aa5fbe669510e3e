/*
 * Builds and checks file names marked by a "bkc" prefix on the name or the extension.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.file

import org.apache.commons.io.FilenameUtils

object BkcFileNames {
    @JvmStatic
    fun toBkcName(name: String) = "bkc$name"

    // Prefixes the extension with "bkc", e.g. "a.mp3" becomes "a.bkcmp3".
    @JvmStatic
    fun withBkcExtension(name: String): String {
        // The name must contain a dot; otherwise lastIndexOf returns -1 and substring throws.
        val replacement = name.substring(name.lastIndexOf(".")).let {
            ".${toBkcName(it.substring(1, it.length))}"
        }
        return name.substring(0, name.lastIndexOf(".")) + replacement
    }

    @JvmStatic
    fun hasBkcExtension(path: String)
            = FilenameUtils.getExtension(path).contains("bkc")

    @JvmStatic
    fun isBkcFileNotForced(name: String, forceMusic: Boolean) =
        hasBkcExtension(name) && !forceMusic
}
