package com.tencent.blackkey.component.logger

import android.content.Context
import android.util.Log
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAwareAndroid
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.StartEvent
import java.io.File

/**
 * Runs at start. onCreate collects adapters from every ILogAdapterInject provider and passes them
 * to init.
 */
@LifecycleDependency(event = StartEvent::class)
class L : ILifecycleAwareAndroid {
    companion object {
        private const val logDirName = "log"

        const val logPriority = Log.VERBOSE

        /**
         * Assigned in init before LogUncaughtHandler is installed, so the handler always has a
         * previous handler to pass to.
         */
        private lateinit var defaultHandler: Thread.UncaughtExceptionHandler

        private object LogUncaughtHandler : Thread.UncaughtExceptionHandler {
            override fun uncaughtException(thread: Thread?, ex: Throwable?) {
                // A failure here is caught, so the crash still reaches the previous handler.
                try {
                    f.k.a.b.c.a()
                } catch (exception: Exception) {
                    e("Log", "failed to flush log when uncaughtException")
                }
                defaultHandler.uncaughtException(thread, ex)
            }
        }

        @JvmStatic
        fun init(context: Context, logAdapters: List<f.k.a.a>) {
            f.k.a.b.c.a(context)
            // With no injected adapters, output falls back to AndroidLogger.
            if (logAdapters.isEmpty()) {
                f.k.a.b.c.a(AndroidLogger())
            } else {
                logAdapters.forEach { f.k.a.b.c.a(it) }
            }

            // Read before replacing it. A second init call would capture LogUncaughtHandler itself
            // as the previous handler, so init is meant to run once.
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(LogUncaughtHandler)
        }

        internal fun getLogDir(context: Context): File {
            // Logs go under filesDir/log, and every provider receives this same directory.
            return File(context.filesDir, logDirName)
        }

        @JvmStatic
        fun flush() {
            f.k.a.b.c.a()
        }

        @JvmStatic
        fun v(tag: String, message: String, vararg args: Any?) {
            f.k.a.b.c.a(tag).b(message, *args)
        }

        @JvmStatic
        fun d(tag: String, message: String, vararg args: Any?) {
            f.k.a.b.c.a(tag).a(message, *args)
        }

        @JvmStatic
        fun i(tag: String, message: String, vararg args: Any?) {
            f.k.a.b.c.a(tag).e(message, *args)
        }

        @JvmStatic
        fun w(tag: String, throwable: Throwable, message: String, vararg args: Any?) {
            f.k.a.b.c.a(tag).b(throwable, message, *args)
        }

        @JvmStatic
        fun w(tag: String, message: String, vararg args: Any?) {
            f.k.a.b.c.a(tag).d(message, *args)
        }

        @JvmStatic
        fun w(tag: String, message: String, throwable: Throwable?) {
            f.k.a.b.c.a(tag).b(throwable, message, null)
        }

        @JvmStatic
        fun e(tag: String, message: String, vararg args: Any?) {
            f.k.a.b.c.a(tag).c(message, *args)
        }

        @JvmStatic
        fun e(tag: String, throwable: Throwable) {
            f.k.a.b.c.a(tag).a(throwable, "")
        }

        @JvmStatic
        fun e(tag: String, throwable: Throwable, message: String) {
            f.k.a.b.c.a(tag).a(throwable, message)
        }

        @JvmStatic
        fun e(tag: String, throwable: Throwable?, message: String, vararg args: Any?) {
            f.k.a.b.c.a(tag).a(throwable, message, *args)
        }

        @JvmStatic
        fun e(tag: String, message: String, throwable: Throwable?) {
            f.k.a.b.c.a(tag).a(throwable, message, null)
        }
    }

    override fun onCreate(context: Context) {
        val providers = ensureInjectProvider(context).getInjector(ILogAdapterInject::class.java)
        // Every provider is injected before any is asked for adapters.
        providers.forEach { it.onInjected(context) }
        val loggerAdapters = mutableListOf<f.k.a.a>()
        // Adapters keep provider order, then each provider's own list order.
        providers.forEach { loggerAdapters.addAll(it.createLogAdapters(context, getLogDir(context))) }
        init(context, loggerAdapters)
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }
}
