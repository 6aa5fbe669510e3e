/*
 * Runs a sleep timer split across two processes: the main process holds the user's choices and
 * forwards them, and the player process counts down and stops playback. A minute value in
 * waitingTimeGapInMin and a wait-for-end flag in isSetToWaitForEnd are observable fields whose
 * change callbacks route every update, so setters such as changeWaitingTime, cancel and
 * changeActivateType only write a field. In the main process, changes are sent to the player
 * process through EventInterProcessSync, while timer and countdown events come back into Rx
 * subjects exposed as waitingTimeChangedEvents and countDownEvents. In the player process, a gap
 * other than the two sentinels starts a one-second interval whose end either pauses at once or
 * waits for the playing media to change. onCreate must run before any setter, since the handlers
 * read the lateinit context and preferences.
 */
package com.tencent.blackkey.backend.playback.timing

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableLong
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.media.PlaybackControlRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.strategy.OnTrackPlayFinishStrategy
import com.tencent.blackkey.backend.usecases.event.EventInterProcessSync
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import dordara.paradox.modules.media.list.PlaySessionControl
import media.engine.playback.core.control.PlaybackControl

/**
 * CloseTimingManager in MainProcess:
 * <p>
 * 1. update by source changes
 * (1) changeWaitingTime: request to change value from outside
 * (2) changeActivateType: request to change activate type from outside
 * (3) RESET from _waitingTimeChangedEventSource resets waitingTimeGapInMin
 * <p>
 * MainProcess ----> PlayProcess _playProcessChangeActivateTypeSource
 * MainProcess ----> PlayProcess _playProcessChangeWaitingTimeSource
 * <p>
 * PlayProcess ----> MainProcess _waitingTimeChangedEventSource
 * PlayProcess ----> MainProcess _countDownEventSource
 */
@Suppress("UNCHECKED_CAST")
class CloseTimingManager : IManager, OnTrackPlayFinishStrategy {
    /**
     * Preferences file SP_CLOSE_TIMING; it holds only the wait-for-end flag, read in onCreate and
     * written by the main process on each change.
     */
    private lateinit var sp: SharedPreferences
    /**
     * Set in onCreate from the ModularContext cast; its processInfo decides which branch every
     * handler takes, and loadManager reaches the playback manager.
     */
    private lateinit var context: ModularAdapters

    private var countDownAndExecDisposable: Disposable? = null // 倒计时结束后执行关闭的订阅

    private val waitingTimeGapInMin = ObservableLong() // 以分钟为单位

    // 用于 Manager 的各个 Process 自行监听 waitingTimeGapInMin 的变化。
    // 逻辑处理 1. 在播放进程时，waitingTimeGapInMin 的变化需要触发 CountDown，直到触发执行暂停。
    // 2. 在主进程时，waitingTimeGapInMin 的值发生变化需要通知播放进程。
    private val waitingTimeGapObserver = object : androidx.databinding.Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
            handleChangeOfWaitingTimeGap()
        }
    }

    private fun handleChangeOfWaitingTimeGap() {
        val waitingTimeGap = waitingTimeGapInMin.get()

        // Player process: any change first stops a running countdown and clears a pending
        // wait-for-end, so each new value starts from a clean state.
        if (context.processInfo.isPlayerProcess) {
            cancelCountDownAndExecDisposable()
            isWaitingForEnd = false
            // Both sentinels are reported to the main process with the sentinel in both the
            // timestamp and gap fields, and no countdown starts.
            if (waitingTimeGap == RESET) {
                L.i(TAG, "[handleChangeOfWaitingTimeGap] in player process, reset. isSetToWaitForEnd : ${isSetToWaitForEnd.get()}")

                try {
                    _waitingTimeChangedEventSource.onNext(WaitingTimeChangedEvent(RESET, RESET, false))
                } catch (e: Exception) {
                    L.w(TAG, e, "[isPlayerProcess] failed to notify main process RESET")
                }
            } else if (waitingTimeGap == MANUAL_NOT_SET) {
                L.i(TAG, "[handleChangeOfWaitingTimeGap] in player process, manual not set. isSetToWaitForEnd : ${isSetToWaitForEnd.get()}")

                try {
                    _waitingTimeChangedEventSource.onNext(WaitingTimeChangedEvent(MANUAL_NOT_SET, MANUAL_NOT_SET, false))
                } catch (e: Exception) {
                    L.w(TAG, e, "[isPlayerProcess] failed to notify main process MANUAL_NOT_SET")
                }
            } else {
                L.i(TAG, "[handleChangeOfWaitingTimeGap] in player process, waitingTimeGap: $waitingTimeGap min isSetToWaitForEnd : ${isSetToWaitForEnd.get()}")

                try {
                    // The timestamp is the expected close time: for a 30-minute gap, now plus
                    // 1,800,000 ms. A failure to emit is only logged and the countdown still
                    // starts.
                    _waitingTimeChangedEventSource.onNext(WaitingTimeChangedEvent((System.currentTimeMillis() + waitingTimeGap * 60 * 1000L), waitingTimeGap, isCustomTimeGap(waitingTimeGap)))
                } catch (e: Exception) {
                    L.w(TAG, e, "[isPlayerProcess] failed to notify main process (else)")
                }

                // 启动倒计时
                val waitingSeconds = waitingTimeGap * 60
                // Worked example: gap 15 gives 900 seconds; ticks 0,1,2… map to 900,899,…, so the
                // value reaches -1 at tick 901 and execClose runs about 901 seconds after the
                // change. Because doOnNext comes before filter, that final -1 tick is also sent as
                // a CountDownEvent. observeOn makes the tick events and execClose run on the
                // Android main thread.
                countDownAndExecDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                    .map { (waitingSeconds - it) }
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        try {
                            // countDownSeconds is the remaining seconds; the wait-for-end flag is
                            // read on each tick, so a change during the countdown shows up in the
                            // next event.
                            _countDownEventSource.onNext(CountDownEvent(it.toInt(), waitingTimeGap, isCustomTimeGap(waitingTimeGap), isSetToWaitForEnd.get()))
                        } catch (e: Exception) {
                            L.w(TAG, e, "[isPlayerProcess] failed to notifyCountDownEventOfCloseTiming")
                        }
                    }
                    .filter { it <= MANUAL_NOT_SET }
                    .subscribe { execClose() }
            }
        } else if (context.processInfo.isMainProcess) {
            if (waitingTimeGap == RESET) {
                L.i(TAG, "[handleChangeOfWaitingTimeGap] in main process, reset. isSetToWaitForEnd : ${isSetToWaitForEnd.get()}")
            } else if (waitingTimeGap == MANUAL_NOT_SET) {
                L.i(TAG, "[handleChangeOfWaitingTimeGap] in main process, manual not set. isSetToWaitForEnd : ${isSetToWaitForEnd.get()}")
            } else {
                L.i(TAG, "[handleChangeOfWaitingTimeGap] in main process, waitingTimeGap: $waitingTimeGap min isSetToWaitForEnd : ${isSetToWaitForEnd.get()}")
            }
            // Only MANUAL_NOT_SET and real gaps are forwarded; RESET is below MANUAL_NOT_SET and
            // stays local, so the RESET that the main process mirrors from the player process is
            // not sent back to it.
            if (waitingTimeGap >= MANUAL_NOT_SET) {
                _playProcessChangeWaitingTimeSource.onNext(ChangeWaitingTimeParams(waitingTimeGap))
            }
        }
    }

    private fun cancelCountDownAndExecDisposable() {
        // Copied to a local so the smart cast on the nullable var holds; the field is nulled
        // afterwards, so a second call does nothing.
        val countDownAndExecDisposable = this.countDownAndExecDisposable
        if (countDownAndExecDisposable != null) {
            if (!countDownAndExecDisposable.isDisposed) countDownAndExecDisposable.dispose()
            this.countDownAndExecDisposable = null
        }
    }

    fun getWaitingTimeGapInMin(): Long = waitingTimeGapInMin.get()

    /**
     * True for any gap of zero or more, including one whose countdown has ended while a
     * wait-for-end is pending; false for both sentinels.
     */
    val isOpen: Boolean
        get() = waitingTimeGapInMin.get() > MANUAL_NOT_SET

    /**
     * Whether the timer waits for the playing media to change instead of pausing at once; loaded
     * from preferences in onCreate.
     */
    private val isSetToWaitForEnd = ObservableBoolean()

    private val isSetToWaitForEndObserver = object : androidx.databinding.Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
            handleChangeOfIsSetToWaitForEnd()
        }
    }

    fun isSetToWaitForEnd(): Boolean = isSetToWaitForEnd.get()

    private fun handleChangeOfIsSetToWaitForEnd() {
        // Main process: persists the flag and tells the player process, mapping true to
        // ACTIVATE_TYPE_WAIT_FOR_END and false to ACTIVATE_TYPE_IMMEDIATE_PAUSE.
        if (context.processInfo.isMainProcess) {
            sp.edit().putBoolean(KEY_WAIT_FOR_END, isSetToWaitForEnd.get()).apply()

            _playProcessChangeActivateTypeSource.onNext(ChangeActivateTypeParams(if (isSetToWaitForEnd.get()) {
                ACTIVATE_TYPE_WAIT_FOR_END
            } else {
                ACTIVATE_TYPE_IMMEDIATE_PAUSE
            }))
        } else if (context.processInfo.isPlayerProcess) {
            L.i(TAG, "[handleChangeOfIsSetToWaitForEnd] in player process, isSetToWaitForEnd: ${isSetToWaitForEnd.get()}")

            // 只有在设为 NOT 的时候需要特殊处理。
            if (!isSetToWaitForEnd.get()) {
                // Turning the flag off while a wait is pending drops the wait without sending a
                // playback request; turning it on takes effect only when the next countdown ends
                // and execClose reads it.
                isWaitingForEnd = false
            }
        }
    }

    /**
     * Subscriptions for each process's inter-process links; onDestroy disposes only the one for
     * the current process.
     */
    private val disposableInMainProcess = CompositeDisposable()
    private val disposableInPlayProcess = CompositeDisposable()

    /**
     * BehaviorSubjects replay their latest value, so a subscriber that arrives late still gets the
     * current timer state and the last countdown tick.
     */
    private val _waitingTimeChangedEventSource: Subject<WaitingTimeChangedEvent> = BehaviorSubject.create()
    private val _countDownEventSource: Subject<CountDownEvent> = BehaviorSubject.create()
    /**
     * The main process's two outgoing subjects; their values are only passed on through
     * EventInterProcessSync senders.
     */
    private val _playProcessChangeWaitingTimeSource: Subject<ChangeWaitingTimeParams> = BehaviorSubject.create()
    private val _playProcessChangeActivateTypeSource: Subject<ChangeActivateTypeParams> = BehaviorSubject.create()

    /**
     * distinctUntilChanged compares with equals, which the event classes do not override, so only
     * a repeat of the same instance is dropped.
     */
    val waitingTimeChangedEvents: Observable<WaitingTimeChangedEvent>
        get() = _waitingTimeChangedEventSource.distinctUntilChanged()

    val countDownEvents: Observable<CountDownEvent>
        get() = _countDownEventSource.distinctUntilChanged()

    override fun onCreate(modularContext: ModularContext) {
        // Both lateinit fields are set before any field change below, since the change handlers
        // read them.
        this.context = modularContext as ModularAdapters
        this.sp = modularContext.rootContext.getSharedPreferences(SP_CLOSE_TIMING, Context.MODE_PRIVATE)
        // Both fields are set before their callbacks are added, so these initial values start no
        // countdown and cause no preference write or send. ObservableLong and ObservableBoolean
        // notify only when the value actually changes.
        this.waitingTimeGapInMin.set(RESET)
        this.isSetToWaitForEnd.set(sp.getBoolean(KEY_WAIT_FOR_END, false))

        // 添加监听
        // 用于 Manager 的各个 Process 自行监听 waitingTimeGapInMin 的变化。
        // 逻辑处理 1. 在播放进程时，waitingTimeGapInMin 的变化需要触发 CountDown，直到触发执行暂停。
        // 2. 在主进程时，waitingTimeGapInMin 的值发生变化需要通知播放进程。

        waitingTimeGapInMin.addOnPropertyChangedCallback(waitingTimeGapObserver)
        isSetToWaitForEnd.addOnPropertyChangedCallback(isSetToWaitForEndObserver)

        // 主进程， 进行进程间通信的注册。
        if (modularContext.processInfo.isMainProcess) {

            // Mirrors a RESET reported by the player process into the local field; the local
            // handler then only logs, since RESET is not forwarded.
            disposableInMainProcess.add(waitingTimeChangedEvents
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.timeGapInMin }
                .filter { it == RESET }
                .subscribe { waitingTimeGapInMin.set(it) }
            )

            // Messages from the player process are matched on key and payload type, then
            // re-emitted into the local subjects behind the public streams.
            disposableInMainProcess.add(BaseContext.get().loadManager(EventInterProcessSync::class.java)
                .registerHandlerDisposable(CloseTimingManager::class.java) { data, key: String?, fromMatrix ->
                    if (key == INTER_PROCESS_EVENT_WAITING_TIME_CHANGED_OF_CLOSE_TIMING && data is WaitingTimeChangedEvent) {
                        _waitingTimeChangedEventSource.onNext(data)
                    }
                    if (key == INTER_PROCESS_EVENT_COUNTDOWN_EVENT && data is CountDownEvent) {
                        _countDownEventSource.onNext(data)
                    }
                })

            disposableInMainProcess.addAll(
                BaseContext.get().loadManager(EventInterProcessSync::class.java)
                    .registerSender(CloseTimingManager::class.java, _playProcessChangeActivateTypeSource, INTER_PROCESS_CHANGE_ACTIVATE_TYPE),
                BaseContext.get().loadManager(EventInterProcessSync::class.java)
                    .registerSender(CloseTimingManager::class.java, _playProcessChangeWaitingTimeSource, INTER_PROCESS_CHANGE_WAITING_TIME))

        } else if (modularContext.processInfo.isPlayerProcess) {
            // While a wait-for-end is pending, the first play-state event with state 2 whose media
            // differs from the previous state-2 media sends PlaybackControlRequest(4), then sets
            // RESET, which runs the change handler and reports RESET to the main process.
            disposableInPlayProcess.add(BaseContext.get().loadManager(IAudioMediaPlayManager::class.java).eventDispatcher.playStateChanged()
                .filter { it.playState == 2 }
                .map { it.playMediaInfo }
                .distinctUntilChanged()
                .filter { isWaitingForPlayingEnd }
                .subscribe {
                    L.i(TAG, "[SongPlayEventManager.currentMedia] currentMedia changed and waiting for end, STOP and reset")
                    try {
                        modularContext.loadManager(IAudioMediaPlayManager::class.java).mediaRequest(PlaybackControlRequest(4))
                    } catch (e: Exception) {
                        L.e(TAG, "[execClose] failed to exec close", e)
                    }
                    waitingTimeGapInMin.set(RESET)
                    isWaitingForEnd = false
                }
            )

            // Requests from the main process go through the same public setters, so they take the
            // same path as local calls.
            disposableInPlayProcess.add(BaseContext.get().loadManager(EventInterProcessSync::class.java)
                .registerHandlerDisposable(CloseTimingManager::class.java) { data, key: String?, fromMatrix ->
                    if (key == INTER_PROCESS_CHANGE_ACTIVATE_TYPE && data is ChangeActivateTypeParams) {
                        changeActivateType(data.type)
                    }
                    if (key == INTER_PROCESS_CHANGE_WAITING_TIME && data is ChangeWaitingTimeParams) {
                        changeWaitingTime(data.time)
                    }
                })

            // Timer and countdown events produced here are sent to the main process under the keys
            // its handler matches.
            disposableInPlayProcess.addAll(
                BaseContext.get().loadManager(EventInterProcessSync::class.java)
                    .registerSender(CloseTimingManager::class.java, _waitingTimeChangedEventSource, INTER_PROCESS_EVENT_WAITING_TIME_CHANGED_OF_CLOSE_TIMING),
                BaseContext.get().loadManager(EventInterProcessSync::class.java)
                    .registerSender(CloseTimingManager::class.java, _countDownEventSource, INTER_PROCESS_EVENT_COUNTDOWN_EVENT))
        }

        // 触发必要的初始事件。
        _waitingTimeChangedEventSource.onNext(WaitingTimeChangedEvent(RESET, RESET, false))
    }

    /**
     * Carries a minute value or a sentinel from the main process to changeWaitingTime in the
     * player process.
     */
    class ChangeWaitingTimeParams(val time: Long) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The parcel layout is a single long; createFromParcel reads it back the same way.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeLong(time)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ChangeWaitingTimeParams> {
                override fun createFromParcel(parcel: Parcel) = ChangeWaitingTimeParams(parcel.readLong())

                override fun newArray(size: Int): Array<ChangeWaitingTimeParams?> = arrayOfNulls(size)
            }
        }
    }

    class ChangeActivateTypeParams(val type: Int) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeInt(type)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ChangeActivateTypeParams> {
                override fun createFromParcel(parcel: Parcel) = ChangeActivateTypeParams(parcel.readInt())

                override fun newArray(size: Int): Array<ChangeActivateTypeParams?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Sent when the player process takes a new gap; for sentinels, timeStampInMs and timeGapInMin
     * both hold the sentinel. Only timeGapInMin is readable from outside.
     */
    class WaitingTimeChangedEvent(private val timeStampInMs: Long, val timeGapInMin: Long, private val isCustom: Boolean) : Parcelable {
        override fun describeContents(): Int = 0

        override fun toString(): String {
            return "WaitingTimeChangedEvent{" +
                "timeStampInMs=" + timeStampInMs +
                ", timeGapInMin=" + timeGapInMin +
                ", isCustom=" + isCustom +
                '}'.toString()
        }

        /**
         * Layout: timestamp, gap, then isCustom as 1 or 0; CREATOR must read in this exact order
         * and treats any nonzero int as true.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeLong(timeStampInMs)
            writeLong(timeGapInMin)
            writeInt(if (isCustom) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WaitingTimeChangedEvent> {
                override fun createFromParcel(parcel: Parcel) = WaitingTimeChangedEvent(parcel.readLong(), parcel.readLong(), parcel.readInt() != 0)

                override fun newArray(size: Int): Array<WaitingTimeChangedEvent?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * One countdown tick; all fields are private, so outside code sees them only through toString.
     */
    class CountDownEvent(private val countDownSeconds: Int, private val timeGapInMin: Long, private val isCustom: Boolean, private val waitingForPlayingEnd: Boolean) : Parcelable {
        override fun describeContents(): Int = 0

        override fun toString(): String {
            return "CountDownEvent{" +
                "countDownSeconds=" + countDownSeconds +
                ", timeGapInMin=" + timeGapInMin +
                ", isCustom=" + isCustom +
                ", waitingForPlayingEnd=" + waitingForPlayingEnd +
                '}'.toString()
        }

        /**
         * Layout: int seconds, long gap, then the two flags as 1 or 0 ints; CREATOR reads them
         * back in the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeInt(countDownSeconds)
            writeLong(timeGapInMin)
            writeInt(if (isCustom) 1 else 0)
            writeInt(if (waitingForPlayingEnd) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CountDownEvent> {
                override fun createFromParcel(parcel: Parcel) = CountDownEvent(parcel.readInt(), parcel.readLong(), parcel.readInt() != 0, parcel.readInt() != 0)

                override fun newArray(size: Int): Array<CountDownEvent?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Delegates to the IManager default behaviour.
     */
    override fun onLifeCycle(event: LifecycleEvent) {
        super<IManager>.onLifeCycle(event)
    }

    override fun onDestroy(modularContext: ModularContext) {
        // Callbacks are removed first so that no handler runs after the subscriptions are gone.
        waitingTimeGapInMin.removeOnPropertyChangedCallback(waitingTimeGapObserver)
        isSetToWaitForEnd.removeOnPropertyChangedCallback(isSetToWaitForEndObserver)

        if (context.processInfo.isMainProcess) {
            if (!disposableInMainProcess.isDisposed) {
                disposableInMainProcess.dispose()
            }
        } else if (context.processInfo.isPlayerProcess) {
            if (!disposableInPlayProcess.isDisposed) {
                disposableInPlayProcess.dispose()
            }
            // Stops a running countdown so execClose cannot fire after destruction.
            cancelCountDownAndExecDisposable()
        }
    }

    /**
     * Example: 20 counts as custom, while 30 is one of NORMAL_TIME_GAP_CHOICES and does not.
     */
    private fun isCustomTimeGap(timeGapInMin: Long): Boolean = !NORMAL_TIME_GAP_CHOICES.contains(timeGapInMin)

    fun cancel() {
        L.i(TAG, "[cancel]")
        // In the main process, this value is forwarded to the player process, which stops the
        // countdown, clears any pending wait and reports MANUAL_NOT_SET back.
        waitingTimeGapInMin.set(MANUAL_NOT_SET)
    }

    fun changeActivateType(activateType: Int) {
        // Any type other than ACTIVATE_TYPE_WAIT_FOR_END turns the wait off, not just
        // ACTIVATE_TYPE_IMMEDIATE_PAUSE.
        isSetToWaitForEnd.set(activateType == ACTIVATE_TYPE_WAIT_FOR_END)
    }

    fun changeWaitingTime(waitingTimeInMin: Long) {
        // Setting the value already held does nothing, because ObservableLong only notifies on
        // change; repeating the same gap does not restart a countdown.
        waitingTimeGapInMin.set(waitingTimeInMin)
    }

    /**
     * override from [OnTrackPlayFinishStrategy]
     */
    override fun onTrackEnded(playSession: PlaySessionControl, playback: PlaybackControl, index: Int): Boolean {
        // Returns false in every case, whatever the timer state; the log text is fixed.
        L.i(TAG, "[onTrackEnded] waitingForEnd true, update to next song but not start playing")
        return false
    }

    // PlayProcess
    private var isWaitingForEnd = false

    /**
     * The wait also requires isOpen. After cancel() sets MANUAL_NOT_SET, a pending wait is ignored
     * and isWaitingForEnd is cleared by the change handler.
     */
    val isWaitingForPlayingEnd: Boolean
        get() = this.isOpen && isWaitingForEnd

    private fun execClose() {
        // Only the player process acts; execClose is called only from the countdown, which runs
        // only in that process.
        if (context.processInfo.isPlayerProcess) {
            // Stops the interval so that no further ticks or second close follow.
            cancelCountDownAndExecDisposable()

            // Wait-for-end keeps the gap value, so isOpen and isWaitingForPlayingEnd stay true
            // until the play-state subscriber in onCreate fires or the gap changes.
            if (isSetToWaitForEnd.get()) {
                L.i(TAG, "[execClose] waitingForEnd true, so wait for playing end")
                isWaitingForEnd = true
            } else {
                L.i(TAG, "[execClose] execute pause immediately")
                // 此时，已经不需要 WaitingTimeGap 的值了，直接重置为 RESET。
                waitingTimeGapInMin.set(RESET)
                // RESET is set before the request, so the handler has already reported RESET to
                // the main process when PlaybackControlRequest(2) is sent; a failing request is
                // only logged.
                try {
                    context.loadManager(IAudioMediaPlayManager::class.java).mediaRequest(PlaybackControlRequest(2))
                } catch (e: Exception) {
                    L.e(TAG, "[execClose] failed to exec close", e)
                }
            }
        } else {
            L.w(TAG, "[execClose] must only be called in player process!!")
        }
    }

    companion object {
        private const val TAG = "CloseTimingManager"
        private const val SP_CLOSE_TIMING = "closeTiming"
        private const val KEY_WAIT_FOR_END = "isSetToWaitForEnd"
        /**
         * Sentinel for a timer turned off by cancel; the main process forwards it to the player
         * process.
         */
        const val MANUAL_NOT_SET = -1L
        /**
         * Sentinel for the cleared state at start and after a close; the main process never sends
         * it to the player process.
         */
        const val RESET = -2L

        /**
         * Only the boolean isSetToWaitForEnd is persisted; these ints are used only in the
         * inter-process request.
         */
        const val ACTIVATE_TYPE_WAIT_FOR_END = 1
        const val ACTIVATE_TYPE_IMMEDIATE_PAUSE = 0

        /**
         * 进程间通信的事件
         */
        private const val INTER_PROCESS_EVENT_WAITING_TIME_CHANGED_OF_CLOSE_TIMING = "notifyWaitingTimeChangedOfCloseTiming"
        /**
         * Keys shared by senders and handlers; each must match on both sides for a message to be
         * routed.
         */
        private const val INTER_PROCESS_EVENT_COUNTDOWN_EVENT = "notifyCountDownEventOfCloseTiming"
        private const val INTER_PROCESS_CHANGE_WAITING_TIME = "changeWaitingTime"
        private const val INTER_PROCESS_CHANGE_ACTIVATE_TYPE = "changeActivateType"

        /**
         * Gaps outside this set are marked custom in both event types.
         */
        private val NORMAL_TIME_GAP_CHOICES = setOf(15L, 30L, 45L, 60L)
    }
}
