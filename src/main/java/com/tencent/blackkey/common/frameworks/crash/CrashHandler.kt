/*
 * Sets up crash reporting through the CrashReport library and chains itself in as the process-wide
 * uncaught exception handler. initialize must run first: it resolves the injected user id source,
 * applies settings from CrashConfigProvider, starts Java, native and ANR reporting, and only then
 * saves the previous default handler and installs this object. On a crash the library asks
 * CrashListener for extra text, which is gathered from every provider in listeners.
 */
package com.tencent.blackkey.common.frameworks.crash

import android.content.Context
import android.util.Log
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.ObservableList
import com.tencent.blackkey.component.logger.L
import com.tencent.feedback.anr.ANRReport
import com.tencent.feedback.eup.CrashHandleListener
import com.tencent.feedback.eup.CrashReport
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider
import io.reactivex.Observable
import io.reactivex.functions.Consumer

object CrashHandler : Thread.UncaughtExceptionHandler {
    private fun createListener(): CrashHandleListener {
        return CrashListener()
    }

    fun triggerTestCrash() {
        CrashReport.testNativeCrash()
    }

    private class CrashListener : CrashHandleListener {
        override fun getCrashExtraData(
            isNativeCrashed: Boolean,
            processName: String?,
            threadName: String?,
            crashMessage: String?,
            crashType: Int,
            crashTime: Long
        ): ByteArray {
            // No binary extra data is attached; the empty array is returned for every crash.
            return ByteArray(0)
        }

        override fun onCrashSaving(
            isNativeCrashed: Boolean,
            processName: String?,
            threadName: String?,
            crashMessage: String?,
            crashType: Int,
            crashTime: Long,
            dumpFile: String?,
            analyUrl: String?,
            crashStack: String?,
            excName: String?
        ): Boolean {
            L.info(TAG, "[onCrashSaving] ")
            return true
        }

        override fun getCrashExtraMessage(
            isNativeCrashed: Boolean,
            processName: String?,
            threadName: String?,
            crashMessage: String?,
            crashType: Int,
            crashTime: Long
        ): String {
            // Joins each provider's non-empty message with a separator line, so providers
            // returning "x", "" and "y" give "x\n=============\ny"; null names from the library
            // are passed on as empty strings.
            return listeners.mapItems {
                it.getCrashExtraMessage(
                    isNativeCrashed,
                    processName.orEmpty(),
                    threadName.orEmpty(),
                    crashMessage.orEmpty(),
                    crashType,
                    crashTime
                )
            }.filter { it.isNotEmpty() }.joinToString("\n=============\n")
        }

        override fun onCrashHandleEnd(b: Boolean): Boolean {
            L.info(TAG, "[onCrashHandleEnd] p0=%b", b)
            return true
        }

        override fun onCrashHandleStart(b: Boolean) {
            L.info(TAG, "[onCrashHandleStart] p0=%b", b)
        }
    }

    fun initialize(modularContext: ModularContext) {
        try {
            val injector = modularContext.application.ensureInjectProvider().getInjector(CrashInject::class.java)
            // The injected implementation is used only when there is exactly one; zero or several
            // fall back to an anonymous one with an empty user id and an empty uid stream.
            val inject = if (injector.size == 1) {
                injector.first()
            } else {
                object : CrashInject {
                    override val userId: String
                        get() = ""
                    override val uidObservable: Observable<String>
                        get() = Observable.empty()
                    override fun onInjected(context: Context) {
                    }
                }
            }
            inject.onInjected(modularContext.application)
            CrashReport.setUserId(modularContext.application, inject.userId)
            // Each later uid emission replaces the user id, and errors on the stream go to
            // IgnoreErrorConsumer, which discards them.
            inject.uidObservable.subscribe(
                UserIdConsumer(modularContext), IgnoreErrorConsumer
            )
        } catch (t: Throwable) {
            // In debug builds the failure is rethrown and initialize stops here; otherwise only a
            // warning is logged and setup continues, possibly with no user id set.
            if (modularContext.env.debug) {
                throw t
            } else {
                L.warn(TAG, "failed to set user id")
            }
        }

        val configProvider = modularContext.getManager(CrashConfigProvider::class.java)
        CrashReport.setLogAble(modularContext.env.debug, modularContext.env.debug)
        CrashReport.setProductVersion(modularContext.application, configProvider.getAppVersion(modularContext))
        CrashReport.setDeviceId(modularContext.application, configProvider.getCrashTag(modularContext))
        CrashReport.setDeviceModel(modularContext.application, configProvider.getExtraInfo(modularContext))
        // The enabled flag and strategy come from the config provider, and the listener built here
        // answers the library's crash callbacks.
        CrashReport.initCrashReport(
            modularContext.application,
            createListener(),
            null,
            configProvider.isEnabled(),
            configProvider.getCrashStrategy(modularContext)
        )
        CrashReport.initNativeCrashReport(
            modularContext.application,
            configProvider.getCrashLogDir(modularContext).absolutePath,
            true
        )
        ANRReport.startANRMonitor(modularContext.application)
        // The previous handler is saved before this one is installed, so uncaughtException can
        // forward to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    /**
     * Logs through both L and android Log, then forwards to the handler that was default before
     * initialize; if there was none, the exception goes no further.
     */
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        L.error(TAG, ex, "[uncaughtException] t=%s", thread)
        Log.e(TAG, "[uncaughtException] t=$thread")
        if (defaultHandler != null) {
            defaultHandler!!.uncaughtException(thread, ex)
        }
    }

    private class UserIdConsumer(private val context: ModularContext) : Consumer<String> {
        override fun accept(uid: String) {
            CrashReport.setUserId(context.application, uid)
        }
    }

    object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    /**
     * Reports a caught exception to the crash report service; a failure to report is only logged.
     */
    fun reportCaughtException(thread: Thread, e: Throwable, msg: String?, dump: ByteArray? = ByteArray(0)) {
        try {
            CrashReport.handleCatchException(thread, e, msg, dump)
        } catch (t: Throwable) {
            L.error(TAG, t, "failed to report catched exception. msg: $msg")
        }
    }

    private var TAG: String = "CrashHandler"

    /**
     * Providers whose messages getCrashExtraMessage collects at crash time; adding one attaches
     * its text to crash reports.
     */
    val listeners = ObservableList<CrashExtraMessageProvider>()

    /**
     * Set only in initialize; stays null before that or when no default handler existed.
     */
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
}
