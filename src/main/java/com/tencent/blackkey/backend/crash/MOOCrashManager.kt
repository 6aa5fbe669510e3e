/*
 * Adds a per-crash text report to crash handling, and uploads local logs on the next start after a
 * crash. When a crash is handled, the registered listener builds the report text and saves a key
 * derived from the crash. On the next onCreate in the same process, a background task reads that
 * key and clears it. It then schedules a log upload unless the same key was already uploaded
 * within the last 12 hours. In the main or player process, onCreate also tracks the play-list size
 * and position so the report can include them, and installs a process-wide RxJava error handler;
 * onDestroy disposes those subscriptions and removes the listener.
 */
package com.tencent.blackkey.backend.crash

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import app.prefs.LongPreference
import app.prefs.StringPreference
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.adapters.network.config.NetworkConfigUtils
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.route.FlutterPageRouter
import com.tencent.blackkey.backend.startup.ABIManager
import com.tencent.blackkey.backend.user.MOOUserManagerHost
import com.tencent.blackkey.common.frameworks.crash.CrashExtraMessageProvider
import com.tencent.blackkey.common.frameworks.crash.CrashHandler
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.logs.upload.LogUploadUseCase
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.blackkey.migration.safeSubscribeEvents
import com.tencent.blackkey.migration.requireIPCScheduler
import com.tencent.feedback.eup.CrashReport
import com.tencent.qqmusicplayerprocess.network.TraceIdGenerator
import com.tencent.smtt.sdk.QbSdk
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue

class MOOCrashManager : IManager {
    companion object {
        const val TAG = "MOOCrashManager"
        const val SP_NAMESPACE = "crash_manager_v2"
    }

    /**
     * Both fields start at 0 and are written only by the tasks scheduled 10 s into onCreate and by
     * index-change events. The listener reads them at crash time, so an early crash reports 0.
     */
    private var playListCount: Int = 0
    private var playListPosition: Int = 0

    /**
     * Each preference key ends with the process name, so every process keeps its own crash record.
     * This one is set by the listener at crash time and cleared by the next onCreate.
     */
    private var lastCrashKeySp by StringPreference(CrashKeyContextProvider, SP_NAMESPACE, "",
            "last_crash_key_" + ModularAdapters.get().processInfo.processName)
    /**
     * Key of the last crash whose log upload was scheduled; compared with the new key to suppress
     * repeats.
     */
    private var lastCrashReportKeySp by StringPreference(CrashReportKeyContextProvider, SP_NAMESPACE, "",
            "last_crash_report_key_" + ModularAdapters.get().processInfo.processName)
    /**
     * Milliseconds of the last scheduled upload. The default 0 makes the elapsed time far larger
     * than 12 hours, so the first recorded crash is never skipped.
     */
    private var lastCrashReportTimeSp by LongPreference(CrashReportTimeContextProvider, SP_NAMESPACE, 0L,
            "last_crash_report_time_" + ModularAdapters.get().processInfo.processName)

    private val disposable = CompositeDisposable()
    /**
     * A single object shared by all reports; getMemoryInfo overwrites its fields each time the
     * listener runs.
     */
    private val amMemoryInfo = ActivityManager.MemoryInfo()

    override fun onCreate(context: ModularContext) {
        CrashHandler.listeners.add(listener)

        CrashReport.setAppChannel(context.application, "channel:${context.env.channel.id};android_revision:${context.env.revision}")
        // This replaces the global RxJava handler for the whole process, not only for this
        // manager's streams.
        RxJavaPlugins.setErrorHandler(RxFatalErrorHandler)

        AsyncRunner.runOnBackground {
            val lastCrashKey = lastCrashKeySp
            if (lastCrashKey.isNullOrEmpty()) {
                return@runOnBackground
            }

            // The key is cleared before the skip check, so each crash drives at most one upload
            // decision, even when it is skipped.
            lastCrashKeySp = ""

            val lastCrashReportTime = lastCrashReportTimeSp
            val lastCrashReportKey = lastCrashReportKeySp
            val now = System.currentTimeMillis()

            // 半天内且同一个 key 的，不上传日志
            val shouldSkipLog = (now - lastCrashReportTime <= 12 * 60 * 60 * 1000) && (lastCrashKey == lastCrashReportKey)

            if (shouldSkipLog) {
                L.warn(TAG, "[onCreate] reported log before, skip. crash: $lastCrashKey")
                return@runOnBackground
            }

            L.warn(TAG, "[onCreate] prepare log uploading. crash: $lastCrashKey")
            // Time and key are recorded before the upload runs, so a failed upload still counts
            // toward the 12-hour window.
            lastCrashReportTimeSp = now
            lastCrashReportKeySp = lastCrashKey

            // 上传日志
            Schedulers.io().scheduleDirect({
                L.debug(TAG, "[onCreate] start log uploading. crash: $lastCrashKey")
                // The task name embeds the crash key, so each upload can be matched to the report
                // that logged the same crashReportKey.
                BaseContext.get()
                        .loadManager(UseCaseHandler::class.java)
                        .execute(LogUploadUseCase(),
                                LogUploadUseCase.LocalLogUploadTask(
                                        ModularAdapters.get(),
                                        ModularAdapters.get().env.extraLogFileDir,
                                        "MOOCrashReport$lastCrashKey",
                                        1
                                )
                        ).subscribe(
                                {
                                    L.debug(TAG, "[onCreate] finish log uploading. crash: $lastCrashKey")
                                }, {
                            L.error(TAG, "[onCreate] log uploading fail. crash: $lastCrashKey", it)
                        })
            }, 15, TimeUnit.SECONDS)
        }


        // In the main process the player manager is reached through createRemoteManager, and index
        // events are observed on the IPC scheduler. The player process loads the manager directly
        // on the main thread.
        if (ModularAdapters.get().processInfo.isMainProcess) {
            Schedulers.computation().scheduleDirect({
                // If onDestroy already disposed the composite, CompositeDisposable.add disposes
                // this new subscription at once.
                disposable.add(BaseContext.get().findModularContext()
                        .createRemoteManager(IAudioMediaPlayManager::class.java)
                        .subscribe({ manager ->
                            playListCount = manager.playListSize
                            playListPosition = manager.currentPlayPosition

                            disposable.add(manager.eventDispatcher.indexChanged()
                                    .observeOn(requireIPCScheduler())
                                    .safeSubscribeEvents {
                                        playListCount = manager.playListSize
                                        playListPosition = manager.currentPlayPosition
                                    })
                        }, IgnoreErrorConsumer))
            }, 10, TimeUnit.SECONDS)
        } else if (ModularAdapters.get().processInfo.isPlayerProcess) {
            AndroidSchedulers.mainThread().scheduleDirect({
                val playManager = BaseContext.get()
                        .loadManager(IAudioMediaPlayManager::class.java)

                playListCount = playManager.playListSize
                playListPosition = playManager.currentPlayPosition

                disposable.add(playManager.eventDispatcher.indexChanged().safeSubscribeEvents {
                    playListCount = playManager.playListSize
                    playListPosition = playManager.currentPlayPosition
                })
            }, 10, TimeUnit.SECONDS)
        }
    }

    override fun onDestroy(context: ModularContext) {
        // After dispose, any subscription the delayed tasks add is disposed right away, so late
        // tasks cannot leak listeners.
        disposable.dispose()
        CrashHandler.listeners.remove(listener)
    }

    // Swallows errors of the remote player manager lookup
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        /**
         * Does nothing with the error.
         */
        override fun accept(t: Throwable) = Unit
    }

    /**
     * Global RxJava error handler. Every error is logged. Errors of type UndeliverableException or OnErrorNotImplementedException stop there.
     * All others are reported as caught exceptions, and debug builds then rethrow them.
     */
    private object RxFatalErrorHandler : Consumer<Throwable> {
        /**
         * Logging comes first, so even the filtered types below leave a log entry.
         */
        override fun accept(t: Throwable) {
            L.error(TAG, "RxJava Fatal Error", t)

            // these errors are only logged
            when (t) {
                is UndeliverableException, is OnErrorNotImplementedException ->
                    return
                else -> Unit
            }

            // Any other error is reported as a caught exception with the current thread. It is
            // then rethrown only when env.debug is set; otherwise execution continues.
            CrashHandler.reportCaughtException(Thread.currentThread(), t, "RxJava Fatal Error")
            if (ModularAdapters.get().env.debug) {
                throw t
            }
        }
    }

    /**
     * CrashHandler calls this with the crash details. It returns the extra report text and, as a
     * side effect, stores the crash key for the next start.
     */
    private val listener = object : CrashExtraMessageProvider {
        override fun getCrashExtraMessage(nativeCrash: Boolean, crashType: String, crashAddress: String,
                                          crashStack: String, native_SICODE: Int, crashTime: Long): String {
            // simple crash key
            val crashReportKey = "" +
                    crashType.hashCode().absoluteValue +
                    crashAddress.hashCode().absoluteValue +
                    crashStack.hashCode().absoluteValue

            return StringBuilder()
                    .also {
                        // Header that marks the start of the extra message.
                        it.append("\n")
                        it.append("=== UNCAUGHT EXCEPTION ===")
                        it.append("\n\n")
                    }.apply {
                        // A local two-argument overload writes the tag, a newline, the content and
                        // a blank line. The one-argument append calls inside it still resolve to
                        // StringBuilder's own method.
                        fun StringBuilder.append(tag: Any?, content: Any?) {
                            append(tag)
                            append("\n")
                            append(content)
                            append("\n\n")
                        }

                        // CRASH KEY
                        append("crashReportKey: ", crashReportKey)
                        append("crashTime: ", crashTime)

                        append("crashType: ", crashType)
                        append("crashAddress: ", crashAddress)
                        append("crashStack: ", crashStack)
                        append("nativeCrash: ", nativeCrash)
                        append("nativeSignal: ", native_SICODE)

                        // UI
                        append("topActivity: ", BaseContext.get().moduleRegistry.topActivity()?.localClassName)
                        append("boostTopContainerUrl: ", FlutterPageRouter.getLastFlutterFragment()?.url)
                        append("boostTopContainerParams: ", FlutterPageRouter.getLastFlutterFragment()?.urlParams?.get("params"))
                        append("boostLastContainerUrl: ", FlutterPageRouter.getFirstFlutterFragment()?.url)
                        append("boostLastContainerParams: ", FlutterPageRouter.getFirstFlutterFragment()?.urlParams?.get("params"))

                        // account
                        append("tbsSdk: ", QbSdk.getTbsSdkVersion())
                        append("tbsCore: ", QbSdk.getTbsVersion(ModularAdapters.get().application))
                        // The play-list values are the last ones captured by onCreate's
                        // subscriptions, not values read at crash time.
                        append("lastUin: ", MOOUserManagerHost.getLastUinSp2())
                        append("playList.Count: ", playListCount)
                        append("playList.Position: ", playListPosition)

                        // network
                        append("isDeviceSupportOkHttp: ", NetworkConfigUtils.isH2DeviceSupported())
                        append("isDeviceSupportCrossing: ", NetworkConfigUtils.isQuicDeviceSupported())
                        append("currentRid: ", TraceIdGenerator.currentRequestId())

                        // 系统内存
                        runCatching {
                            (ModularAdapters.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                                    .also {
                                        // Only the first entry returned for this process's own pid
                                        // is used.
                                        it.getProcessMemoryInfo(intArrayOf(Process.myPid()))
                                                ?.firstOrNull()
                                                ?.apply {
                                                    append("DbgMemoryInfo.dalvikPss: ", dalvikPss)
                                                    append("DbgMemoryInfo.nativePss: ", nativePss)
                                                    append("DbgMemoryInfo.otherPss: ", otherPss)
                                                    append("DbgMemoryInfo.totalSwappablePss: ", totalSwappablePss)

                                                    append("DbgMemoryInfo.dalvikPrivateDirty: ", dalvikPrivateDirty)
                                                    append("DbgMemoryInfo.dalvikSharedDirty: ", dalvikSharedDirty)
                                                    append("DbgMemoryInfo.nativePrivateDirty: ", nativePrivateDirty)
                                                    append("DbgMemoryInfo.nativeSharedDirty: ", nativeSharedDirty)
                                                    append("DbgMemoryInfo.otherPrivateDirty: ", otherPrivateDirty)
                                                    append("DbgMemoryInfo.otherSharedDirty: ", otherSharedDirty)

                                                    append("DbgMemoryInfo.totalPrivateClean: ", totalPrivateClean)
                                                    append("DbgMemoryInfo.totalSharedClean: ", totalSharedClean)

                                                    // memoryStats is read only on API level 23 and
                                                    // above.
                                                    if (Build.VERSION.SDK_INT >= 23) {
                                                        for ((tag, value) in memoryStats) {
                                                            append("DbgMemoryInfo.$tag", value)
                                                        }
                                                    }
                                                }


                                        // Fills the shared amMemoryInfo in place before its four
                                        // fields are appended.
                                        it.getMemoryInfo(amMemoryInfo)
                                        append("AMMemoryInfo.availMem: ", amMemoryInfo.availMem)
                                        append("AMMemoryInfo.totalMem: ", amMemoryInfo.totalMem)
                                        append("AMMemoryInfo.threshold: ", amMemoryInfo.threshold)
                                        append("AMMemoryInfo.lowMemory: ", amMemoryInfo.lowMemory)
                                    }
                        }

                        // This call is outside runCatching, so an exception here propagates out of
                        // getCrashExtraMessage.
                        append("shouldLoadArm64: ", BaseContext.get().loadManager(ABIManager::class.java).shouldLoadArm64())
                    }.toString().also {
                        // The key is saved only after the whole text is built. The next onCreate
                        // in this process reads it to decide on a log upload.
                        lastCrashKeySp = crashReportKey
                        L.info(TAG, it)
                    }
        }
    }
}
