package com.tencent.blackkey.common.utils

import java.security.MessageDigest

private val HEX_DIGITS = "0123456789abcdef".toCharArray()

/**
 * Digests the UTF-8 bytes of [text] and returns the result as lowercase hex.
 */
@Suppress("unused")
fun digestHex(text: String): String {
    val instance = MessageDigest.getInstance("MD5")
    return instance.digest(text.toByteArray()).toHexString()
}

fun ByteArray.toHexString() = bytesToHex(this)

fun bytesToHex(bytes: ByteArray): String {
    val sb = StringBuilder(bytes.size * 2)
    for (b in bytes) {
        sb.append(HEX_DIGITS[b.toInt() shr 4 and 0x0f])
        sb.append(HEX_DIGITS[b.toInt() and 0x0f])
    }
    return sb.toString()
}
