/*
 * Turns bytes into lowercase hex text and computes the MD5 digest of a string's UTF-8 bytes as
 * hex.
 */
package com.tencent.blackkey.common.utils

import java.security.MessageDigest

val HEX_CHARS = "0123456789abcdef".toCharArray()

fun printHexBinary(data: ByteArray): String {
    val r = StringBuilder(data.size * 2)
    data.forEach { b ->
        val i = b.toInt()
        // Masking keeps sign-extended negative bytes in range, so byte -1 yields "ff".
        r.append(HEX_CHARS[i shr 4 and 0xF])
        r.append(HEX_CHARS[i and 0xF])
    }
    return r.toString()
}

fun ByteArray.toHex() = printHexBinary(this)

fun String.toMD5(): String {
    val md: MessageDigest = MessageDigest.getInstance("MD5")
    val md5bytes: ByteArray = md.digest(this.toByteArray(charset = Charsets.UTF_8))
    return md5bytes.toHex()
}
