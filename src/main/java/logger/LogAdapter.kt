package logger

/**
 * One output of the log (logcat, a file ...): LoggerPrinter hands each message to every adapter that
 * finds it loggable.
 */
interface LogAdapter {
    fun isLoggable(priority: Int, tag: String?): Boolean

    fun log(priority: Int, tag: String?, message: String)

    fun flush()
}
