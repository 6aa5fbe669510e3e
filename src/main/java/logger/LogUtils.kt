package logger

import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException

internal object LogUtils {
    fun isNullOrEmpty(string: CharSequence?): Boolean {
        return string == null || string.isEmpty()
    }

    /**
     * A null throwable yields "".
     */
    fun getStackTraceString(th: Throwable?): String {
        if (th == null) {
            return ""
        }
        // An UnknownHostException anywhere in the cause chain yields an empty string
        var t = th
        while (t != null) {
            if (t is UnknownHostException) {
                return ""
            }
            t = t.cause
        }
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        th.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    /**
     * Returns the value unchanged, or throws NullPointerException when it is null.
     */
    fun <T: Any> requireNonNull(objects: T?): T = objects?.apply { } ?: throw NullPointerException()
}
