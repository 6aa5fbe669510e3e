/*
 * Keeps the link to the player process connected. checkIpcConnected answers true at once when the
 * player shares the main process; otherwise it checks MusicProcess.isConnected on a dedicated
 * HandlerThread scheduler. If the link is down, it hands out a shared SingleSubject while
 * triggerConnectionRescue polls until the link is connected or the tries run out.
 * connectingSubject and isRetrying are shared top-level state: the subject is set before the
 * rescue starts, and both are cleared when it finishes, so later checks start a new attempt.
 * safeSubscribeEvents subscribes to an observable so that a throwing callback drops only that
 * item.
 */
package com.tencent.blackkey.migration

import android.os.HandlerThread
import com.tencent.blackkey.backend.adapters.ipc.MusicProcess
import com.tencent.blackkey.backend.adapters.modular.process.ProcessModuleConfig
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusic.module.ipcframework.toolbox.IPC
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.SingleSubject
import java.io.File
import java.util.concurrent.TimeUnit

private const val TAG = "IPC#Host"

private var ipcHandlerThread: HandlerThread? = null
private var ipcScheduler: Scheduler? = null
/**
 * Pending connection result shared by every caller that finds the link down; non-null only until
 * the rescue reports.
 */
var connectingSubject: SingleSubject<Boolean>? = null
/**
 * Stops a second polling loop from starting while one is running.
 */
var isRetrying = false

/** The IPC link is on while the player runs in a process of its own (ProcessModuleConfig). */
private val BaseContext.ipcConfig get() = IpcConfig

private object IpcConfig {
    fun isEnabled() = ProcessModuleConfig.getPlayProcessName() != ProcessModuleConfig.getMainProcessName()
}

fun checkIpcConnected(): Single<Boolean> {
    if (!BaseContext.get().ipcConfig.isEnabled()) {
        return Single.just(true)
    }
    val callStackText = getCallStackText()
    // 当前有正在 try 的 subject
    connectingSubject?.let { subject ->
        L.warn(TAG, "[checkIPCConnected] connectingSubject != null, use directly #1. \n$callStackText")
        // Joining the pending attempt means every waiting caller gets the same true or false.
        return subject.subscribeOn(requireIPCScheduler())
    }
    // 已经connected了，不需要去重试了
    return Single.just(MusicProcess.isConnected())
        .subscribeOn(requireIPCScheduler())
        .flatMap {
            if (it) {
                Single.just(true)
            } else {
                val subject = connectingSubject
                // 有可能在第一次check通过之后有第二次进来check的情况
                if (subject != null) {
                    L.warn(TAG, "[checkIPCConnected] connectingSubject != null, use directly #2. \n$callStackText")
                    subject
                } else {
                    // The subject is stored before triggering the rescue, since the rescue returns
                    // at once when connectingSubject is null.
                    SingleSubject.create<Boolean>().also {
                        connectingSubject = it
                        triggerConnectionRescue()
                    }
                }
            }
        }
}

fun setupIpcPath() {
    IPC.get()
        .setIPCPath(BaseContext.get().rootContext.filesDir.absolutePath + File.separator + "ipc_channel")
        .setAshmemEnable(false)
}

/**
 * Starts the moo-IPC thread on first use and reuses its looper scheduler afterwards, so all work
 * subscribed here runs on that one thread.
 */
fun requireIPCScheduler(): Scheduler {
    return if (ipcHandlerThread == null || ipcScheduler == null) {
        val thread = HandlerThread("moo-IPC").apply {
            start()
            ipcHandlerThread = this
        }
        AndroidSchedulers.from(thread.looper).also {
            ipcScheduler = it
        }
    } else {
        ipcScheduler!!
    }
}

fun triggerConnectionRescue() {
    Single.fromCallable<Any> {
        val sub = connectingSubject
        if (sub == null) {
            L.info(TAG, "[triggerIPCConnectionRescue] no need to retry. ")
            return@fromCallable Unit
        }
        if (isRetrying) {
            L.info(TAG, "[triggerIPCConnectionRescue] is retrying. ")
            return@fromCallable Unit
        }
        isRetrying = true
        // Worked timing: the first pass runs at once and each later pass follows a 200 ms delay;
        // failed passes raise tryCount from 0 to 45, so the 46th failing pass, about 9 s in,
        // reports false.
        val maxTryCount = 45
        var connected = false
        var runningTry = false
        var tryCount = 0

        L.warn(TAG, "[triggerIPCConnectionRescue] start retry. ")
        Single.fromCallable<Unit> {
            // 上一次尝试还没结束时跳过
            if (runningTry) {
                return@fromCallable
            }
            runningTry = true
            connected = MusicProcess.isConnected()
            if (connected) {
                L.info(TAG, "[triggerIPCConnectionRescue] retry SUCCESS. " +
                        "connected: $connected, repeat times: $tryCount. ")
                // Clearing connectingSubject and isRetrying also ends repeatUntil and lets the
                // next check create a fresh attempt.
                sub.onSuccess(true)
                isRetrying = false
                connectingSubject = null
            } else if (tryCount >= maxTryCount) {
                L.error(TAG, "[triggerIPCConnectionRescue] retry FAIL. " +
                        "connected: $connected, repeat times: $tryCount. ")
                sub.onSuccess(false)
                isRetrying = false
                connectingSubject = null
            } else {
                tryCount++
            }
            runningTry = false
        }
            .subscribeOn(requireIPCScheduler())
            .delay(200, TimeUnit.MILLISECONDS)
            .repeatUntil {
                connectingSubject == null || !isRetrying
            }
            .subscribe()
    }
        .subscribeOn(requireIPCScheduler())
        .subscribe()
}

fun <T> safeSubscribeEvents(observable: Observable<T>, callback: (T) -> Unit): Disposable {
    // A callback exception is logged and that item becomes empty, so the stream keeps delivering
    // later items.
    return observable.flatMap<T> {
        try {
            callback(it)
            Observable.just(it)
        } catch (t: Throwable) {
            L.warn(TAG, "[safeSubscribeEvents] caught ", t)
            Observable.empty()
        }
    }.subscribe()
}

/**
 * The same as [safeSubscribeEvents], called on the observable.
 */
@JvmName("safeSubscribeEventsOn")
fun <T> Observable<T>.safeSubscribeEvents(callback: (T) -> Unit): Disposable = safeSubscribeEvents(this, callback)
