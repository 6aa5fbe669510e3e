/*
 * Converts JCE structs to and from byte arrays with UTF-8 string encoding, and returns null
 * instead of throwing for null input, empty input or a failed decode.
 */
package app.cyclone.codec

import app.cyclone.CycloneLog
import com.qq.taf.jce.JceErrorHandler
import com.qq.taf.jce.JceInputStream
import com.qq.taf.jce.JceOutputStream
import com.qq.taf.jce.JceStruct
import java.nio.ByteBuffer

object JceUtils {
    /**
     * Null in gives null out, and encode errors are reported to JceErrorLogger rather than ending
     * the call.
     */
    fun toBytes(struct: JceStruct?): ByteArray? {
        if (struct == null) {
            return null
        }
        val ous = JceOutputStream()
        ous.setEncoding("UTF-8")
        ous.setErrorHandler(JceUtils.JceErrorLogger)
        struct.writeTo(ous)
        return ous.toByteArray()
    }

    /**
     * Null or empty bytes return null without creating an instance; clazz needs a no-argument
     * constructor, and any exception while creating or reading is logged and gives null.
     */
    fun <T : JceStruct> fromBytes(clazz: Class<T>, bs: ByteArray?): T? {
        return if (bs != null && bs.isNotEmpty()) {
            try {
                val instance = clazz.newInstance()
                val ins = JceInputStream(bs)
                ins.setEncoding("UTF-8")
                instance?.readFrom(ins)
                instance
            } catch (err: Exception) {
                CycloneLog.defaultInstance.error(
                    "JceUtils",
                    "[fromBytes] error, class:${clazz.simpleName}, err:${err.message}"
                )
                null
            }
        } else null
    }


    /**
     * The log tag says toBytes because this handler is attached only to the output stream there.
     */
    private object JceErrorLogger : JceErrorHandler {
        override fun onError(e: IllegalArgumentException, bs: ByteBuffer, size: Int, position: Int) {
            CycloneLog.defaultInstance.error(
                "JceUtils",
                "[toBytes] error, bs = $bs oldLen = $size newLen = $position",
                e
            )
        }
    }

}
