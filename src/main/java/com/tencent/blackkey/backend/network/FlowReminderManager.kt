/*
 * Decides whether network use on an operator network, as ApnManager reports it, needs the user's
 * consent. It asks with one dialog shared by every waiting request. handle checks shouldRestrict,
 * queues the caller's callbacks in pendingTasks under lock, and shows the dialog. The dialog's
 * buttons run FlushTask, which posts onAllow or onDeny to each caller's looper. The main process
 * owns the switch setting and broadcasts it to the player process, and the player process sends
 * restriction events back, which the main process turns into a throttled no-network toast.
 */
package com.tencent.blackkey.backend.network

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock

import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.appstate.AppState
import com.tencent.blackkey.apn.restrict.RestrictScene
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.statistics.lifecycle.ActivityTracker
import com.tencent.blackkey.backend.usecases.event.EventInterProcessSync
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.widget.ToastHelper
import com.tencent.blackkey.frontend.widget.dialog.FlowReminderDialog
import com.tencent.blackkey.migration.AsyncRunner

import io.reactivex.subjects.PublishSubject

import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class FlowReminderManager : IManager {

    companion object {

        const val SP_NAME = "NetworkRestrict"
        const val KEY_SWITCH = "restrictedForAll"
        const val EVENT_CHANGED = "EVENT_CHANGED"
        const val EVENT_RESTRICTED = "EVENT_RESTRICTED"

        const val TAG = "Flow#FlowReminderManager"
    }

    /**
     * Restriction report sent from the player process. accessTypeOrdinal is compared with
     * RestrictScene ordinals, so both processes must share the same RestrictScene order.
     */
    data class Event(
        val accessTypeOrdinal: Int,
        val isNetworkAvailable: Boolean
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Event> {
            override fun createFromParcel(parcel: Parcel): Event {
                return Event(parcel.readInt(), parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Event?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(accessTypeOrdinal)
            parcel.writeInt(if (isNetworkAvailable) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Snapshot of the switch and the temporary-disable deadline that the main process sends, so
     * the player process can update its in-memory copies.
     */
    data class Entity(
        val switch: Boolean,
        val tempDisableTimestamp: Long
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Entity> {
            override fun createFromParcel(parcel: Parcel): Entity {
                // Reads the int flag and then the long, the same order writeToParcel writes them.
                return Entity(parcel.readInt() != 0, parcel.readLong())
            }

            override fun newArray(size: Int): Array<Entity?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (switch) 1 else 0)
            parcel.writeLong(tempDisableTimestamp)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Persisted switch. The getter reads SharedPreferences on every access with true as default,
     * and the setter saves with apply, which writes asynchronously.
     */
    private var switchSp = true
        get() = sp.getBoolean(KEY_SWITCH, true)
        set(v) {
            field = v
            sp.edit().putBoolean(KEY_SWITCH, v).apply()
        }
    /**
     * 是否弹窗提示,默认开启
     */
    private var switchCache: Boolean? = null
    /**
     * Uptime deadline before which shouldRestrict returns false, where 0 means no delay. It is
     * held only in memory, and SystemClock.uptimeMillis restarts at boot.
     */
    var tempDisableTimestamp: Long = 0
        private set
    /**
     * The main process emits Entity updates here, and onCreate registers it as the EVENT_CHANGED
     * sender.
     */
    private val settingSource = PublishSubject.create<Entity>()!!
    /**
     * Registered as the EVENT_RESTRICTED sender in the player process; the main process handles
     * those events in onEventRestricted.
     */
    val eventSource = PublishSubject.create<Event>()!!

    private val sp: SharedPreferences by lazy {
        context.application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }
    /**
     * Set in onCreate. Until then, sp and any prefs read through getSwitch throw, because the
     * lateinit value is not yet assigned.
     */
    private lateinit var context: ModularContext

    /**
     * Guards pendingTasks and isBlockDialogShowing, which are touched from callers' threads, the
     * main thread and the background flush.
     */
    val lock = ReentrantLock()
    /**
     * Each entry holds the looper to answer on plus the allow and deny callbacks of one waiting
     * handle call.
     */
    val pendingTasks = LinkedList<Triple<Looper, (() -> Unit)?, (() -> Unit)?>>()
    /**
     * True from showDialog until the dialog is dismissed, so later handle calls only queue instead
     * of opening another dialog.
     */
    private var isBlockDialogShowing = false
    private var lastShowNoNetworkToastTime = 0L

    /**
     * Answers all queued requests off the calling thread. allow picks onAllow over onDeny.
     */
    private fun flush(allow: Boolean = true) {
        AsyncRunner.runOnBackground(FlushTask(this, allow))
    }

    /**
     * 初始化流量相关配置
     */
    override fun onCreate(context: ModularContext) {
        this.context = context
        switchCache = switchSp
        L.debug(TAG, "[onCreate] switch: $switchCache")
        // Only the main and player processes wire up the cross-process sync. Any other process
        // keeps the switch read from prefs and a zero deadline.
        if (ModularAdapters.instance.processInfo.isMainProcess) {
            BaseContext.instance
                .loadManager(EventInterProcessSync::class.java)
                .registerSender(FlowReminderManager::class.java, settingSource, EVENT_CHANGED)
            BaseContext.instance
                .loadManager(EventInterProcessSync::class.java)
                .registerHandler(FlowReminderManager::class.java) { value, key, _ ->
                    if (value is Event) {
                        if (key == EVENT_RESTRICTED) {
                            onEventRestricted(value)
                        }
                    }
                }
        } else if (ModularAdapters.instance.processInfo.isPlayerProcess) {
            BaseContext.instance
                .loadManager(EventInterProcessSync::class.java)
                .registerSender(FlowReminderManager::class.java, eventSource, EVENT_RESTRICTED)
            BaseContext.instance
                .loadManager(EventInterProcessSync::class.java)
                .registerHandler(FlowReminderManager::class.java) { value, key, _ ->
                    if (value is Entity) {
                        if (key == EVENT_CHANGED) {
                            switchCache = value.switch
                            tempDisableTimestamp = value.tempDisableTimestamp
                            L.debug(
                                TAG,
                                "[onCreate] isPlayerProcess == true, subscribe event, " +
                                        "switch: $switchCache, temp disable timestamp: $tempDisableTimestamp"
                            )
                        }
                    }
                }
        }
    }

    private fun onEventRestricted(value: Event) {
        L.debug(TAG, "[onEventRestricted] ${value.accessTypeOrdinal}, ${value.isNetworkAvailable}")
        // A toast appears only for media playback with no network while the app is in the
        // foreground.
        if (value.accessTypeOrdinal == RestrictScene.MediaPlay.ordinal
            && !value.isNetworkAvailable
        ) {
            BaseContext.instance.statistics.appState.let {
                if (it.state == AppState.ForegroundRunning) {
                    AsyncRunner.runOnIo {
                        // Allows one toast per 30 s. For example, last shown at 100000 ms and now
                        // 125000 ms gives 25000, which is not over 30000, so nothing is shown.
                        if (SystemClock.uptimeMillis() - lastShowNoNetworkToastTime > 30 * 1000) {
                            ToastHelper.dismiss()
                            ToastHelper.show("网络异常，请检查网络连接后重试播放")
                            lastShowNoNetworkToastTime = SystemClock.uptimeMillis()
                        }
                    }
                }
            }
        }

    }

    override fun onDestroy(context: ModularContext) {
    }

    private fun showDialog(context: Context? = null, message: String = "") {
        // Uses the first activity that is neither finishing nor destroyed: the given context, then
        // the tracked one, then the registry's. With none, every pending request is allowed at
        // once.
        val targetActivity =
            (context as? Activity)?.takeIf { !it.isFinishing && !it.isDestroyed }
                ?: ActivityTracker.activity?.takeIf { !it.isFinishing && !it.isDestroyed }
                ?: BaseContext.instance.getModuleRegistry().getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }
                ?: return flush(true)

        // Reached with lock already held from handle, which ReentrantLock permits. The flag is set
        // before posting, so calls arriving before the dialog appears only queue.
        lock.withLock {
            isBlockDialogShowing = true
        }
        // The dialog is built on the main thread. Its buttons flush with allow or deny, and
        // dismissal clears the flag so the next restricted request opens a new dialog.
        Handler(Looper.getMainLooper()).post {
            FlowReminderDialog(targetActivity,
                message,
                { flush(true) },
                { flush(false) })
                .apply {
                    setOnDismissListener {
                        lock.withLock {
                            isBlockDialogShowing = false
                        }
                    }
                }
                .show()
        }
    }

    /**
     * Returns the cached switch, reading prefs once to fill the cache when it is empty.
     */
    fun getSwitch() = switchCache ?: switchSp.also { switchCache = it }

    /**
     * Changing the switch clears any temporary delay and broadcasts the new state to the player
     * process.
     */
    fun setSwitch(value: Boolean) {
        switchCache = value
        switchSp = value
        tempDisableTimestamp = 0
        settingSource.onNext(Entity(getSwitch(), tempDisableTimestamp))
    }

    /**
     * 延迟三天再提醒
     */
    fun incTempDisableTimestamp() {
        // Three days is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms past the current uptime.
        tempDisableTimestamp = SystemClock.uptimeMillis() + 3 * 24 * 60 * 60 * 1000L
        settingSource.onNext(Entity(getSwitch(), tempDisableTimestamp))
    }

    fun shouldRestrict(): Boolean {
        val isOperator = ApnManager.isOperatorsNetWork()
        val switchOn = getSwitch()
        // With tempDisableTimestamp at 0 this is always true, so only the operator check and the
        // switch decide.
        val isTimeout = SystemClock.uptimeMillis() >= tempDisableTimestamp
        L.debug(TAG, "[shouldRestrict] isOperator: $isOperator, switch: $switchOn, isTimeout: $isTimeout")
        return isOperator && switchOn && isTimeout
    }

    fun handle(
        context: Context? = null,
        customMessage: String = "",
        onAllow: (() -> Unit)? = null,
        onDeny: (() -> Unit)? = null
    ) {
        // A restricted request waits for the dialog's answer. Otherwise onAllow runs at once on
        // the calling thread and onDeny is never called.
        if (shouldRestrict()) {
            lock.withLock {
                // The answer is later posted to this thread's looper, or to the main looper when
                // the thread has none.
                pendingTasks.add(
                    Triple(
                        Looper.myLooper()
                            ?: Looper.getMainLooper(),
                        onAllow,
                        onDeny
                    )
                )
                // Only a request that arrives while no dialog shows opens one; the rest share its
                // answer.
                if (!isBlockDialogShowing) {
                    showDialog(context, customMessage)
                }
            }
        } else {
            L.info(TAG, "[handle] allow. ")
            onAllow?.invoke()
        }
    }
}

/**
 * Answers every request that waits on the reminder: takes the queued callbacks out of
 * [FlowReminderManager.pendingTasks] and posts onAllow (or onDeny) to the looper each caller
 * queued it with.
 */
class FlushTask(private val manager: FlowReminderManager, private val allow: Boolean) : () -> Unit {

    override fun invoke() {
        // Copies and clears the queue under the lock so posting runs without holding it. Requests
        // queued after the copy are not answered by this run.
        val tasks = manager.lock.withLock {
            ArrayList(manager.pendingTasks).also { manager.pendingTasks.clear() }
        }
        tasks.forEach { (looper, onAllow, onDeny) ->
            val callback = (if (allow) onAllow else onDeny) ?: return@forEach
            Handler(looper).post { callback() }
        }
    }
}
