package logger

import android.content.Context

/**
 * The process-wide log: one [LoggerPrinter] and the adapters it prints to.
 */
object LogCore {
    private val printer = LoggerPrinter()
    private val adapters = java.util.concurrent.CopyOnWriteArrayList<LogAdapter>()

    /** Nothing here needs the context; callers start the log with it. */
    @JvmStatic
    fun init(context: Context) {
    }

    @JvmStatic
    fun addAdapter(adapter: LogAdapter) {
        adapters.add(adapter)
        printer.addAdapter(adapter)
    }

    @JvmStatic
    fun tag(tag: String?): Printer = printer.setTag(tag)

    @JvmStatic
    fun flush() {
        adapters.forEach { it.flush() }
    }
}
