/*
 * Formats log calls and sends each one to every registered LogAdapter that accepts its priority
 * and tag. Every level method goes through logInternal. logInternal takes the one-shot tag set on
 * the calling thread, formats the message with its args and passes both to printLog. printLog
 * appends any stack trace and fans the result out to the adapters.
 */
package logger

import android.util.Log

internal class LoggerPrinter: Printer {
    /**
     * Holds a per-thread tag that setTag sets and popTag clears on the next log call, so the tag
     * applies to one call only.
     */
    private val localTag = ThreadLocal<String>()
    private val adapters: MutableList<LogAdapter> = ArrayList()

    /**
     * This method creates an String that can be logged
     *
     * @param message to be parsed
     * @param args    one or more objects to
     * substitute `%s` in `message`, if present.
     * @return String that is to be logged
     */
    private fun formatMessage(message: String, vararg args: Any?): String {
        var mutMessage = message
        try {
            // Formatting is skipped when there are no args or the first arg is null. For example,
            // "id %s" with ("7") gives "id 7", but with (null) it stays "id %s".
            if (args.isNotEmpty() && args[0] != null) {
                mutMessage = String.format(mutMessage, *args)
            }
        } catch (e: Exception) {
            // A bad format string is logged here and the raw message is returned.
            Log.e("LoggerPrinter", "createMessage", e)
        }
        return mutMessage
    }

    override fun setTag(tag: String?): Printer {
        if (tag != null) {
            localTag.set(tag)
        }
        return this
    }

    override fun warnWithThrowable(t: Throwable?, message: String, vararg args: Any?) {
        logInternal(Log.WARN, t, message, *args)
    }

    override fun log(message: String, vararg args: Any?) {
        // Plain log calls are sent at ERROR priority with no throwable.
        error(null, message, *args)
    }

    override fun warn(message: String, vararg args: Any?) {
        logInternal(Log.WARN, null, message, *args)
    }

    override fun info(message: String, vararg args: Any?) {
        logInternal(Log.INFO, null, message, *args)
    }

    override fun debug(message: String, vararg args: Any?) {
        logInternal(Log.DEBUG, null, message, *args)
    }

    override fun verbose(message: String, vararg args: Any?) {
        logInternal(Log.VERBOSE, null, message, *args)
    }

    override fun error(t: Throwable?, message: String, vararg args: Any?) {
        logInternal(Log.ERROR, t, message, *args)
    }

    @Synchronized
    fun printLog(priority: Int, tag: String?, message: String?, throwable: Throwable?) {
        var mutMessage = message
        if (throwable != null && mutMessage != null) {
            // An UnknownHostException produces an empty trace, which leaves the message ending in
            // " : ".
            mutMessage += " : " + LogUtils.getStackTraceString(throwable)
        }
        if (throwable != null && mutMessage == null) {
            mutMessage = LogUtils.getStackTraceString(throwable)
        }
        if (LogUtils.isNullOrEmpty(mutMessage)) {
            // This text is used when the message and the trace are both null or empty.
            mutMessage = "Empty/NULL log message"
        }
        for (adapter in adapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, mutMessage!!)
            }
        }
    }

    override fun addAdapter(adapter: LogAdapter) {
        adapters.add(LogUtils.requireNonNull(adapter))
    }

    @Synchronized
    private fun logInternal(priority: Int, throwable: Throwable?, msg: String, vararg args: Any?) {
        LogUtils.requireNonNull(msg)
        printLog(priority, popTag(), formatMessage(msg, *args), throwable)
    }

    private fun popTag(): String? {
        val tag = localTag.get()
        if (tag != null) {
            localTag.remove()
            return tag
        }
        return null
    }

    companion object
}
