/*
 * Collects statistics events, reports them through a consumer, and holds back events that need
 * identity until the session uid, QIMEI, sid and uin are ready. onEvent runs each event through
 * TransformerRegistry, then either queues it or wraps the report in start/end callbacks to
 * eventListeners. While the ready flag is set, every event re-checks readiness: a miss subscribes
 * to the session, beacon and user manager streams so they repeat the check, and a hit replays the
 * queue in the background and clears ready for good. The pendingEvents list is also the lock for
 * the queue, the flag and the three subscriptions.
 */
package com.tencent.blackkey.statistics

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.network.Net
import com.tencent.blackkey.backend.frameworks.network.report.StatisticsReportAdapter
import com.tencent.blackkey.backend.frameworks.statistics.ITrackerConfig
import com.tencent.blackkey.backend.frameworks.statistics.ITrackerTransitionHookInject
import com.tencent.blackkey.backend.frameworks.statistics.Statistics
import com.tencent.blackkey.backend.frameworks.statistics.StatisticsTracker
import com.tencent.blackkey.backend.frameworks.statistics.lifecycle.ActivityLifecycleDispatcher
import com.tencent.blackkey.backend.frameworks.statistics.lifecycle.ActivityLifecycleDispatcher.LifecycleListener as ActivityLifecycleListener
import com.tencent.blackkey.backend.frameworks.statistics.TrackerImpl.EventRecord
import com.tencent.blackkey.backend.session.SessionManager
import com.tencent.blackkey.backend.user.MOOUserManagerHost
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.ObservableList
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.blackkey.migration.BackgroundScheduler
import com.tencent.blackkey.appstate.AppStateTracker
import com.tencent.blackkey.songplay.TransformerRegistry
import com.tencent.tme.platform.beacon.contracts.BeaconManager
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class MooTracker(
    private val context: Context,
    private val config: ITrackerConfig,
) : Statistics {

    /**
     * Exposed as tracker, and the init block binds appState into it.
     */
    private val eventDispatcher = MoodDauManager(this)

    override val tracker: StatisticsTracker
        get() = eventDispatcher

    /**
     * Built during construction, before the init block hands it to eventDispatcher.
     */
    override val appState = createDispatcher()

    /**
     * 创建一个使用 [Statistics.EventListener] 的 [ObservableList].
     * */
    fun newHookList(): ObservableList<Statistics.EventListener> = ObservableList()

    /**
     * 创建一个使用 [Statistics.SceneTransitionHook] 的 [ObservableList].
     * */
    fun newSceneHookList(): ObservableList<Statistics.SceneTransitionHook> = ObservableList()

    private val sceneHooks = newSceneHookList()

    val eventListeners = newHookList()

    /**
     * Null means the flag has not been read yet. Only release builds use this cache.
     */
    private var testEnvOverride: Boolean? = null

    fun isTestEnvironment(): Boolean {
        // Release builds read the flag from preferences once and then keep it. setTestEnv
        // updates both the cached value and the stored one. Debug builds, whose debug page
        // switches it, read preferences on every call, defaulting to false.
        return if (!config.debug) {
            if (testEnvOverride == null) testEnvOverride = readTestEnvFlag()
            testEnvOverride!!
        } else {
            readTestEnvFlag()
        }
    }

    private fun readTestEnvFlag(): Boolean {
        return prefs.getBoolean(KEY_USE_TEST_ENV, false)
    }

    private fun saveTestEnv(value: Boolean) {
        prefs.edit().putBoolean(KEY_USE_TEST_ENV, value).apply()
    }

    /**
     * Registered in init. Scene entry is signalled on start and exit on destroy, and only for
     * activities that implement PathElement. The other callbacks do nothing.
     */
    private val activityCallback = object : ActivityLifecycleListener {
        override fun onCreate(activity: Activity) {}

        override fun onActivityStarted(activity: Activity) {
            (activity as? Statistics.PathElement)?.run {
                notifySceneTransition(this, Statistics.LifecycleState.Entered)
            }
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityDestroyed(activity: Activity) {
            (activity as? Statistics.PathElement)?.run {
                notifySceneTransition(this, Statistics.LifecycleState.Left)
            }
        }
    }

    /**
     * These are non-null only between a failed readiness check and the successful one that
     * disposes them. They are read and written under the pendingEvents lock.
     */
    private var uidSubscription: Disposable? = null
    private var qimeiSubscription: Disposable? = null
    private var uinSubscription: Disposable? = null

    /**
     * Queued records keep their arrival order and are replayed in that order.
     */
    private val pendingEvents = ArrayList<EventRecord>()
    /**
     * Starts true and is set false once, inside sendPendingEvents. After that,
     * shouldAddToPendingEvents skips all checks.
     */
    @Volatile
    private var ready = true

    /**
     * Every report and flush goes to each entry here, and there is currently one consumer.
     */
    private val listeners: List<TrackerConsumer> = listOf(
        TrackerConsumer(context, StatisticsConfig(context, config)),
    )

    init {
        ActivityLifecycleDispatcher.addListener(activityCallback)
        Net.setReporter(StatisticsReportAdapter(this))

        // Each injected provider gets onInjected before any provider is asked for its scene hooks.
        val statisticHooks = ensureInjectProvider(context).getInjector(ITrackerTransitionHookInject::class.java)
        statisticHooks.forEach { it.onInjected(context) }
        statisticHooks.flatMap { it.getSceneTransitionHooks(this) }.forEach {
            sceneHooks.add(it)
        }

        eventDispatcher.bindAppState(appState)
    }

    fun createDispatcher(): AppStateTracker = AppStateTracker(context)

    override fun track(name: String, map: Map<String, String>) {
        // Goes straight to the DAU tracker, skipping the transformers, the pending queue and the
        // hooks.
        tracker.track(name, map)
    }

    override fun onEvent(event: Statistics.Event, succeed: Boolean, now: Boolean) {
        // The transformed event, success flag and now flag are destructured, and the rest of the
        // block uses them instead of the original arguments.
        TransformerRegistry.transform(event, succeed, now).map { (events, succeeded, nowEvent) ->
            if (shouldAddToPendingEvents() && events.afterUid) {
                synchronized(pendingEvents) {
                    pendingEvents.add(EventRecord(events, succeeded, nowEvent))
                }
                // A queued event counts as handled, but listeners see it only when it is replayed.
                return@map true
            }
            eventListeners.forEachItem {
                it.onEventStart(events, succeeded, nowEvent)
            }

            if (config.debug) {
                val info = ("[onEvent] ${events.id}." +
                        " succeed: $succeeded." +
                        " now: $nowEvent." +
                        " data: ${events.data}." +
                        " extra: ${events.extra}.")
                if (succeeded) {
                    L.debug(TAG, info)
                } else {
                    L.error(TAG, info)
                }
            }
            for (listener in listeners) {
                // A critical event is always sent immediately. For example, now=false with
                // critical=true passes true.
                listener.report(context, events, succeeded, nowEvent || events.critical)
            }
            eventListeners.forEachItem {
                it.onEventEnd(events, succeeded, nowEvent)
            }
            // The Boolean result is only a completion value, and the subscription from subscribe()
            // is not kept.
            true
        }.onErrorResumeNext { t ->
            Single.fromCallable {
                L.error(TAG, "[onEvent]", t)
                false
            }
        }.subscribe()
    }

    override fun flush() {
        for (listener in listeners) {
            listener.flush()
        }
    }

    /**
     * @return true, 如果uid所需要的条件未满足。
     * */
    private fun shouldAddToPendingEvents(): Boolean {
        // Once ready is false, this returns false at once with no lookups and no side effects.
        if (synchronized(pendingEvents) {
                ready
            }
        ) {

            val uid = BaseContext.getInstance().loadManager(SessionManager::class.java).getUid()
            val qimei = BaseContext.getInstance().loadManager(BeaconManager::class.java).QIMEI

            val sid = BaseContext.getInstance().loadManager(SessionManager::class.java).getSid()

            val realUin = BaseContext.getInstance().loadManager(UserManager::class.java).uin()

            val lastUin = MOOUserManagerHost.getLastUinSp2()

            // uin 已就绪：当前有 uin，或者之前没有登录过。
            val checkUin = realUin.isNotEmpty() || lastUin.isEmpty()

            // The log only shows whether a sid exists, never its value.
            val maskedSid = if (sid.isEmpty()) "" else "***"

            // Example: uid, QIMEI and sid are set, realUin is empty and lastUin is "10001", so
            // checkUin is false and events keep waiting. With lastUin empty, the same state
            // passes.
            return if (uid.isNotEmpty() && qimei.isNotEmpty() && sid.isNotEmpty() && checkUin) {
                L.error(
                    TAG,
                    "[shouldAddToPendingEvents] can send pending events! uid: $uid, qimei: $qimei, sid: $maskedSid, realUin: $realUin, lastUin: $lastUin"
                )
                // The replay runs asynchronously, and ready stays true until it does. An event
                // arriving in between can schedule another send, which only picks up records
                // queued after the first snapshot.
                sendPendingEvents()
                unsubscribeUidEvents()
                false
            } else {
                L.error(
                    TAG,
                    "[shouldAddToPendingEvents] wait. uid: $uid, qimei: $qimei, sid: $maskedSid, realUin: $realUin, lastUin: $lastUin"
                )
                // This is safe to call on every miss, because each subscription is created only
                // while its field is null.
                subscribeUidEvents()
                true
            }

        } else {
            return false
        }
    }

    private fun subscribeUidEvents() {
        synchronized(pendingEvents) {
            if (uidSubscription == null) {
                L.debug(TAG, "[subscribeUidEvent] subscribe uid")
                // Each emission re-runs the full readiness check on the background scheduler. The
                // first one that passes disposes all three subscriptions.
                uidSubscription = BaseContext.getInstance().loadManager(SessionManager::class.java)
                    .source
                    .observeOn(BackgroundScheduler.getScheduler())
                    .subscribe {
                        L.debug(TAG, "[subscribeUidEvent->subscribe] uid: $it")
                        shouldAddToPendingEvents()
                    }
            }
            if (qimeiSubscription == null) {
                L.debug(TAG, "[subscribeUidEvent] subscribe qimei")
                qimeiSubscription = BaseContext.getInstance().loadManager(BeaconManager::class.java)
                    .source
                    .observeOn(BackgroundScheduler.getScheduler())
                    .subscribe {
                        L.debug(TAG, "[subscribeUidEvent->subscribe] qimei: $it")
                        shouldAddToPendingEvents()
                    }
            }
            if (uinSubscription == null) {
                L.debug(TAG, "[subscribeUidEvent] subscribe uin")
                // The log reads uin from the manager, not from the emitted value.
                uinSubscription = BaseContext.getInstance().loadManager(UserManager::class.java)
                    .source
                    .observeOn(BackgroundScheduler.getScheduler())
                    .subscribe {
                        L.debug(
                            TAG,
                            "[subscribeUidEvent->subscribe] uin: ${
                                BaseContext.getInstance().loadManager(UserManager::class.java).uin()
                            }"
                        )
                        shouldAddToPendingEvents()
                    }
            }
        }
    }

    private fun unsubscribeUidEvents() {
        synchronized(pendingEvents) {
            L.info(TAG, "[unsubscribeUidEvent]")
            uidSubscription?.dispose()
            // The fields are nulled as well as disposed, so the null checks in subscribeUidEvents
            // stay accurate.
            uidSubscription = null

            qimeiSubscription?.dispose()
            qimeiSubscription = null

            uinSubscription?.dispose()
            uinSubscription = null
        }
    }

    fun sendPendingEvents() {
        AsyncRunner.runOnBackground {
            // Ready is cleared and the queue is snapshotted under one lock. Any record queued
            // before this point is in the snapshot, and none can be queued after it.
            val events = synchronized(pendingEvents) {
                ready = false
                ArrayList(pendingEvents).also {
                    pendingEvents.clear()
                }
            }
            // Each record re-enters onEvent, so it goes through TransformerRegistry again. Because
            // ready is now false, it is reported instead of queued.
            events.forEach { e ->
                onEvent(e.event, e.succeed, e.now)
            }
            L.debug(TAG, "[sendPendingEvents] send: ${events.size}")
        }
    }

    /**
     * The private "statistic_config" file is opened on the first read or write of the
     * test-environment flag.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("statistic_config", Context.MODE_PRIVATE)
    }

    /**
     * In debug builds the cached value is ignored, so only the stored value has effect there.
     */
    fun setTestEnv(value: Boolean) {
        testEnvOverride = value
        saveTestEnv(value)
    }

    /**
     * 通知统计组件，更新场景。
     * */
    fun notifySceneTransition(element: Statistics.PathElement, state: Statistics.LifecycleState) {
        // These hooks are the ones collected from injected providers in init.
        sceneHooks.forEachItem {
            it.onTransition(context, element, state)
        }
    }


    companion object {
        const val TAG = "MOOTracker#MOOTracker"
        /**
         * Boolean key in the "statistic_config" preferences, and false when absent.
         */
        const val KEY_USE_TEST_ENV = "useTestEnv"
    }
}
