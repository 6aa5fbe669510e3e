package com.tencent.qqmusic.common.util.io

import com.tencent.blackkey.common.utils.toMD5

/**
 * Hashes a string to lower-case hex (MD5 of its UTF-8 bytes); a share link takes the first
 * characters of a song id's hash as its check code.
 */
object StringHasher {
    @JvmStatic
    fun hash(text: String): String = text.toMD5()
}
