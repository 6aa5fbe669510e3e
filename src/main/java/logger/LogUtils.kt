/*
 * Null-safe string, stack-trace and non-null helpers used by LoggerPrinter.
 */
package logger

import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException

internal object LogUtils {
    fun isNullOrEmpty(string: CharSequence?): Boolean {
        return string == null || string.isEmpty()
    }

    fun getStackTraceString(throwable: Throwable?): String {
        if (throwable == null) {
            return ""
        }
        // An UnknownHostException anywhere in the cause chain yields an empty string
        var t = throwable
        while (t != null) {
            if (t is UnknownHostException) {
                return ""
            }
            t = t.cause
        }
        // Prints the full trace of the original throwable, causes included, into a string.
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        throwable.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    /**
     * Returns the value unchanged, or throws a NullPointerException with no message when it is
     * null.
     */
    fun <T: Any> requireNonNull(value: T?): T = value?.apply { } ?: throw NullPointerException()
}
