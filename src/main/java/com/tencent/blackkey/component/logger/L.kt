/*
 * Wires the app-wide LogCore logger into the platform lifecycle and offers static shorthand calls
 * for logging. On onCreate it gathers LogAdapter instances from every injected ILogAdapterInject
 * provider, all pointed at one shared log folder, and passes them to init. init registers them
 * with LogCore and installs a crash handler that flushes pending output. The static v/d/i/w/e
 * methods all forward to LogCore.tag(tag), and the long-named methods only delegate to them.
 */
package com.tencent.blackkey.component.logger

import android.content.Context
import android.util.Log
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAwareAndroid
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.StartEvent
import java.io.File
import logger.LogAdapter
import logger.LogCore

@LifecycleDependency(event = StartEvent::class)
class L : ILifecycleAwareAndroid {
    companion object {
        /**
         * Folder name under the app's private files directory that is passed to every adapter
         * provider.
         */
        private const val logDirName = "log"

        const val logPriority = Log.VERBOSE

        /**
         * Holds the handler that was active before init replaced it, so a crash can still reach
         * it.
         */
        private lateinit var defaultHandler: Thread.UncaughtExceptionHandler

        /**
         * Flushes buffered log output before the process dies, then passes the crash on so the
         * usual crash handling still runs.
         */
        private object LogUncaughtHandler : Thread.UncaughtExceptionHandler {
            override fun uncaughtException(thread: Thread?, ex: Throwable?) {
                try {
                    LogCore.flush()
                } catch (exception: Exception) {
                    // This error line goes through LogCore itself, so it may not reach storage if
                    // flushing is what failed.
                    e("Log", "failed to flush log when uncaughtException")
                }
                // Reached even when the flush fails, because the catch does not rethrow.
                defaultHandler.uncaughtException(thread, ex)
            }
        }

        /**
         * LogCore.init runs before any adapter is added. Calling init a second time would capture
         * LogUncaughtHandler as defaultHandler, so a crash would loop back into itself; onCreate
         * calls it once.
         */
        @JvmStatic
        fun init(context: Context, logAdapters: List<LogAdapter>) {
            LogCore.init(context)
            // With no injected adapters, output falls back to a single AndroidLogger rather than
            // going nowhere.
            if (logAdapters.isEmpty()) {
                LogCore.addAdapter(AndroidLogger())
            } else {
                logAdapters.forEach { LogCore.addAdapter(it) }
            }

            // The previous handler must be read before it is replaced; reversing these two lines
            // would store LogUncaughtHandler as its own delegate.
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(LogUncaughtHandler)
        }

        internal fun getLogDir(context: Context): File {
            return File(context.filesDir, logDirName)
        }

        @JvmStatic
        fun flush() {
            LogCore.flush()
        }

        @JvmStatic
        fun v(tag: String, message: String, vararg args: Any?) {
            LogCore.tag(tag).verbose(message, *args)
        }

        @JvmStatic
        fun d(tag: String, message: String, vararg args: Any?) {
            LogCore.tag(tag).debug(message, *args)
        }

        @JvmStatic
        fun i(tag: String, message: String, vararg args: Any?) {
            LogCore.tag(tag).info(message, *args)
        }

        @JvmStatic
        fun w(tag: String, throwable: Throwable, message: String, vararg args: Any?) {
            LogCore.tag(tag).warnWithThrowable(throwable, message, *args)
        }

        @JvmStatic
        fun w(tag: String, message: String, vararg args: Any?) {
            LogCore.tag(tag).warn(message, *args)
        }

        /**
         * Takes the throwable last, so a call may pass null and log only the message.
         */
        @JvmStatic
        fun w(tag: String, message: String, throwable: Throwable?) {
            LogCore.tag(tag).warnWithThrowable(throwable, message, null)
        }

        @JvmStatic
        fun e(tag: String, message: String, vararg args: Any?) {
            LogCore.tag(tag).error(null, message, *args)
        }

        /**
         * Logs the throwable with an empty message.
         */
        @JvmStatic
        fun e(tag: String, throwable: Throwable) {
            LogCore.tag(tag).error(throwable, "")
        }

        @JvmStatic
        fun e(tag: String, throwable: Throwable, message: String) {
            LogCore.tag(tag).error(throwable, message)
        }

        @JvmStatic
        fun e(tag: String, throwable: Throwable?, message: String, vararg args: Any?) {
            LogCore.tag(tag).error(throwable, message, *args)
        }

        @JvmStatic
        fun e(tag: String, message: String, throwable: Throwable?) {
            LogCore.tag(tag).error(throwable, message, null)
        }

        // The long names that most callers use for the calls above.
        @JvmStatic
        fun verbose(tag: String, message: String, vararg args: Any?) = v(tag, message, *args)

        @JvmStatic
        fun debug(tag: String, message: String, vararg args: Any?) = d(tag, message, *args)

        @JvmStatic
        fun info(tag: String, message: String, vararg args: Any?) = i(tag, message, *args)

        /**
         * Logs at info level, the same as i.
         */
        @JvmStatic
        fun log(tag: String, message: String, vararg args: Any?) = i(tag, message, *args)

        @JvmStatic
        fun warn(tag: String, message: String, vararg args: Any?) = w(tag, message, *args)

        @JvmStatic
        fun warn(tag: String, throwable: Throwable, message: String, vararg args: Any?) = w(tag, throwable, message, *args)

        @JvmStatic
        fun error(tag: String, message: String, vararg args: Any?) = e(tag, message, *args)

        @JvmStatic
        fun error(tag: String, throwable: Throwable) = e(tag, throwable)

        @JvmStatic
        fun error(tag: String, throwable: Throwable?, message: String, vararg args: Any?) = e(tag, throwable, message, *args)

        @JvmStatic
        fun error(tag: String, message: String, throwable: Throwable?) = e(tag, message, throwable)

        @JvmStatic
        fun exception(tag: String, throwable: Throwable?, message: String) = e(tag, throwable, message)

        /**
         * Also logs at info level.
         */
        @JvmStatic
        fun c(tag: String, message: String, vararg args: Any?) = i(tag, message, *args)
    }

    /**
     * Runs in two passes: every provider receives onInjected before any provider is asked for
     * adapters. Adapters are then collected in provider order, and all providers get the same log
     * directory.
     */
    override fun onCreate(context: Context) {
        val providers = context.ensureInjectProvider().getInjector(ILogAdapterInject::class.java)
        providers.forEach { it.onInjected(context) }
        val loggerAdapters = mutableListOf<LogAdapter>()
        providers.forEach { loggerAdapters.addAll(it.createLogAdapters(context, getLogDir(context))) }
        // If no provider returns an adapter, init falls back to the Android logger.
        init(context, loggerAdapters)
    }

    /**
     * Adds nothing beyond the interface default.
     */
    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }
}
