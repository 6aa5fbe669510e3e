package logger

/**
 * Formats a message and prints it to the adapters, under the tag set for the calling thread.
 */
interface Printer {
    fun setTag(tag: String?): Printer

    fun addAdapter(adapter: LogAdapter)

    fun verbose(message: String, vararg args: Any?)

    fun debug(message: String, vararg args: Any?)

    fun info(message: String, vararg args: Any?)

    fun warn(message: String, vararg args: Any?)

    fun warnWithThrowable(t: Throwable?, message: String, vararg args: Any?)

    fun error(t: Throwable?, message: String, vararg args: Any?)

    fun log(message: String, vararg args: Any?)
}
