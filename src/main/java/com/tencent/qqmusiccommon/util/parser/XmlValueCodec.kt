package com.tencent.qqmusiccommon.util.parser

import android.util.Base64

/**
 * Value coding of the XML and JSON readers and of XmlWriter: which elements are written, coded
 * (Base64) element values, and the readers' escape tables (each key in a value is replaced by the
 * value of the same index; empty keys are skipped).
 */
object XmlValueCodec {
    @JvmStatic
    fun accept(id: String?, value: String?): Boolean = !id.isNullOrEmpty()

    @JvmStatic
    fun encode(bytes: ByteArray): ByteArray = Base64.encode(bytes, Base64.NO_WRAP)

    @JvmStatic
    fun decode(bytes: ByteArray, keys: Array<String>, values: Array<String>): ByteArray =
        replace(bytes, keys, values)

    @JvmStatic
    fun replace(bytes: ByteArray, keys: Array<String>, values: Array<String>): ByteArray {
        var text = String(bytes, Charsets.UTF_8)
        var changed = false
        for (i in keys.indices) {
            if (keys[i].isNotEmpty() && i < values.size && text.contains(keys[i])) {
                text = text.replace(keys[i], values[i])
                changed = true
            }
        }
        return if (changed) text.toByteArray(Charsets.UTF_8) else bytes
    }
}
