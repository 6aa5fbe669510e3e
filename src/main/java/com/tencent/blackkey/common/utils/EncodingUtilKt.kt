/*
 * String encoding helpers: lowercase hex for bytes, XML escaping, and Base64 through
 * android.util.Base64 without line wrapping.
 */
package com.tencent.blackkey.common.utils

import android.util.Base64

fun bytesToHexString(src: ByteArray): String {
    val stringBuilder = StringBuilder("")
    src.forEach {
        // Masking makes the byte unsigned, so -1 gives "ff" and 10 gives "a", which is padded to
        // "0a" below.
        val v = it.toInt() and 0xFF
        val hv = Integer.toHexString(v)
        if (hv.length < 2) {
            stringBuilder.append(0)
        }
        stringBuilder.append(hv)
    }
    return stringBuilder.toString()
}

/**
 * 转义XML特殊字符
 */
fun String?.encodeXMLString(): String {
    if (this != null) {
        // & is replaced first so the entities added by the later replacements are not escaped
        // again; null yields an empty string.
        return this.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
    }
    return ""
}

/**
 * Index-aligned with ORIGINAL_CHAR: entry i is the escape for ORIGINAL_CHAR[i].
 */
val ESCAPE_CHAR = arrayOf(
        "&lt;", "&gt;", "&quot;", "&apos;", "&amp;"
)

val ORIGINAL_CHAR = arrayOf(
        "<", ">", "\"", "'", "&"
)

fun String.fromBase64(): String? {
    return try {
        // Decoded bytes are read with the platform default charset; malformed input returns null.
        String(Base64.decode(this, Base64.NO_WRAP))
    } catch (t: Throwable) {
        null
    }
}

fun String.toBase64(): String {
    return try {
        Base64.encodeToString(this.toByteArray(), Base64.NO_WRAP)
    } catch (t: Throwable) {
        ""
    }
}
