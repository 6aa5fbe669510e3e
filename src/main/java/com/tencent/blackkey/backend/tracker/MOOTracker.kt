/*
 * Records tracker events and passes them to a single statistics consumer. Events flagged afterUid
 * are held in a pending list until the session uid and sid, the beacon qimei and the user uin are
 * all ready. onEvent runs each event through MOOTrackerTransformer, asks shouldAddToPendingEvents
 * whether to buffer it, and otherwise reports it between the before and after hooks. While data is
 * missing, Rx subscriptions on the session, beacon and user managers re-run the readiness check;
 * once ready, sendPendingEvents turns buffering off for good and replays the list on a background
 * thread. Activity start and stop become scene transitions, and a test-environment flag is cached
 * in memory and kept in shared preferences.
 */
package com.tencent.blackkey.backend.tracker

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import com.tencent.blackkey.backend.adapters.ipc.annotations.MainProcess
import com.tencent.blackkey.backend.adapters.ipc.annotations.MultipleProcess
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.frameworks.application.AppLifeCycleManager
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.network.Net
import com.tencent.blackkey.backend.frameworks.network.report.NetworkReportController
import com.tencent.blackkey.backend.frameworks.statistics.BkTracker
import com.tencent.blackkey.backend.frameworks.statistics.IDauManager
import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import com.tencent.blackkey.backend.frameworks.statistics.ITrackerConfig
import com.tencent.blackkey.backend.frameworks.statistics.ITrackerTransitionHookInject
import com.tencent.blackkey.backend.frameworks.statistics.navigation.ActivityPlugin
import com.tencent.blackkey.backend.session.SessionManager
import com.tencent.blackkey.backend.tracker.transform.MOOTrackerTransformer
import com.tencent.blackkey.backend.user.MOOUserManagerHost
import com.tencent.blackkey.common.utils.Event
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.utils.RxSchedulers
import com.tencent.blackkey.utils.bg
import com.tencent.tme.platform.beacon.contracts.BeaconManager
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider

import io.reactivex.disposables.Disposable

import java.util.ArrayList

class MOOTracker(private val context: Context, private val config: ITrackerConfig) : ITracker {

    /**
     * Started in init with appLifeCycleManager; backs both getDauManager and onDauAction.
     */
    private val dauManagerImpl = MOODauManager(this)
    private var useTestEnvSp: Boolean = false
    /**
     * Cache of the flag, null until the first read or set, and consulted only in the main process.
     */
    private var useTestEnv: Boolean? = null


    /**
     * Each is non-null only while waiting for data: subscribeUidEvent creates it and
     * unsubscribeUidEvent disposes it and sets it back to null.
     */
    private var qimeiSubscription: Disposable? = null
    private var uidSubscription: Disposable? = null
    private var uinSubscription: Disposable? = null

    /**
     * flush, sendNow and report all fan out over this list.
     */
    private val consumers: List<MOOTrackerConsumer> = listOf(
            MOOTrackerConsumer(context, MOOStatisticsManagerConfig(context, config))
    )
    private val sp: SharedPreferences by lazy { context.getSharedPreferences("statistic_config", Context.MODE_PRIVATE) }

    private fun getUseTestEnvSp(): Boolean = sp.getBoolean("useTestEnv", false)

    private fun setUseTestEnvSp(useTestEnvSp: Boolean) {
        this.useTestEnvSp = useTestEnvSp
        sp.edit().putBoolean("useTestEnv", useTestEnvSp).apply()
    }

    /**
     * Other processes always read the preference, so they see what the main process wrote through
     * setUseTestEnv. The main process reads it once and then keeps using its cached value.
     */
    @MultipleProcess
    fun getUseTestEnv(): Boolean =
            if (BaseContext.get().processInfo.isMainProcess) {
                useTestEnv ?: getUseTestEnvSp().also {
                    useTestEnv = it
                }
            } else {
                getUseTestEnvSp()
            }

    @MainProcess
    fun setUseTestEnv(use: Boolean) {
        // The cache changes at once, while apply() persists the preference asynchronously.
        useTestEnv = use
        setUseTestEnvSp(use)
    }

    /**
     * Only onStart and onStop act: an activity implementing ITracker.Scene is reported as Entered
     * when started and as Left when stopped.
     */
    private val activityListener = object : ActivityPlugin.ActivityLifeCycleListener {
        override fun onCreate(activity: Activity) {

        }

        override fun onStart(activity: Activity) {
            if (activity is ITracker.Scene) {
                trackScene(activity, ITracker.SceneEvent.Entered)
            }
        }

        override fun onResume(activity: Activity) {

        }

        override fun onPause(activity: Activity) {

        }

        override fun onStop(activity: Activity) {
            if (activity is ITracker.Scene) {
                trackScene(activity, ITracker.SceneEvent.Left)
            }
        }

        override fun onDestroy(activity: Activity) {

        }
    }

    /**
     * Starts true and is set false only by sendPendingEvents, on a background thread, and never
     * back. Volatile because onEvent reads it from other threads.
     */
    @Volatile
    private var addToPending = true

    /**
     * Also serves as the lock guarding addToPending and the three subscriptions.
     */
    private val pendingEvents: MutableList<BkTracker.EventRecord> = mutableListOf()

    // Events are held back until uid, qimei, sid and uin are all available.
    private fun shouldAddToPendingEvents(): Boolean {
        // Once buffering has ended, returns false at once without querying any manager.
        synchronized(pendingEvents) {
            if (addToPending.not()) {
                return false
            }
        }

        val uid = BaseContext.get().getManager(SessionManager::class.java).uid
        val qimei = BaseContext.get().getManager(BeaconManager::class.java).qimei
        val sid = BaseContext.get().getManager(SessionManager::class.java).sid
        val realUin = BaseContext.get().getManager(UserManager::class.java).uin()
        val lastUin = MOOUserManagerHost.getLastUin()
        // Not ready while no uin is set yet but a last uin is known.
        val uinReady = (realUin.isEmpty() && lastUin.isNotEmpty()).not()

        // Example: an empty realUin with a non-empty lastUin makes uinReady false, so events wait.
        // If both are empty, uinReady is true and only uid, qimei and sid matter.
        if (uid.isNotEmpty() && qimei.isNotEmpty() && sid.isNotEmpty() && uinReady) {
            L.w(TAG, "[shouldAddToPendingEvents] can send pending events! uid: $uid, qimei: $qimei, sid: $sid, realUin: $realUin, lastUin: $lastUin")
            // Whoever sees readiness first, whether onEvent or a subscription callback, triggers
            // the replay and drops the subscriptions.
            sendPendingEvents()
            unsubscribeUidEvent()
            return false
        }
        L.w(TAG, "[shouldAddToPendingEvents] wait. uid: $uid, qimei: $qimei, sid: $sid, realUin: $realUin, lastUin: $lastUin")
        // Repeated waiting checks add no listeners, because each subscription is created only
        // while its field is null.
        subscribeUidEvent()
        return true
    }

    private fun subscribeUidEvent() {
        synchronized(pendingEvents) {
            if (uidSubscription == null) {
                L.i(TAG, "[subscribeUidEvent] subscribe uid")
                // Each emission re-runs the readiness check on a background scheduler; the emitted
                // value itself is only logged.
                uidSubscription = BaseContext.get().getManager(SessionManager::class.java).source
                        .observeOn(RxSchedulers.background())
                        .subscribe({
                            L.i(TAG, "[subscribeUidEvent->subscribe] uid: $it")
                            shouldAddToPendingEvents()
                        })
            }
            if (qimeiSubscription == null) {
                L.i(TAG, "[subscribeUidEvent] subscribe qimei")
                qimeiSubscription = BaseContext.get().getManager(BeaconManager::class.java).source
                        .observeOn(RxSchedulers.background())
                        .subscribe({
                            L.i(TAG, "[subscribeUidEvent->subscribe] qimei: $it")
                            shouldAddToPendingEvents()
                        })
            }
            if (uinSubscription == null) {
                L.i(TAG, "[subscribeUidEvent] subscribe uin")
                uinSubscription = BaseContext.get().getManager(UserManager::class.java).source
                        .observeOn(RxSchedulers.background())
                        .subscribe({
                            L.i(TAG, "[subscribeUidEvent->subscribe] uin: ${BaseContext.get().getManager(UserManager::class.java).uin()}")
                            shouldAddToPendingEvents()
                        })
            }
        }
    }

    private fun unsubscribeUidEvent() {
        synchronized(pendingEvents) {
            L.d(TAG, "[unsubscribeUidEvent]")
            uidSubscription?.dispose()
            uidSubscription = null
            qimeiSubscription?.dispose()
            qimeiSubscription = null
            uinSubscription?.dispose()
            uinSubscription = null
        }
    }

    /**
     * Listeners get beforeReport and afterReport around every event that reaches the consumers;
     * buffered events fire them only when replayed.
     */
    override val hook: Event<ITracker.Hook> = Event()

    override val sceneTransitionHook: Event<ITracker.SceneTransitionHook> = Event()

    /**
     * Registers the activity listener and installs a network reporter bound to this tracker. Every
     * injected ITrackerTransitionHookInject sees the context and contributes scene hooks, and then
     * the DAU manager starts.
     */
    init {
        ActivityPlugin.register(activityListener)
        Net.setReporter(NetworkReportController(this))
        context.run {
            val injectors = ensureInjectProvider().getInjector(ITrackerTransitionHookInject::class.java)
            injectors.forEach { it.onInjected(this) }
            injectors.flatMap { it.getSceneTransitionHooks(this@MOOTracker) }.forEach { sceneTransitionHook.register(it) }
            dauManagerImpl.start(appLifeCycleManager)
        }
    }

    override fun getDauManager(): IDauManager = dauManagerImpl

    /**
     * Each access builds a new AppLifeCycleManager from context.
     */
    override val appLifeCycleManager: AppLifeCycleManager
        get() = AppLifeCycleManager(context)

    override fun flush() {
        consumers.forEach {
            it.flush()
        }
    }

    override fun onDauAction(action: String, data: Map<String, String>) {
        getDauManager().triggerActive(action, data)
    }

    override fun onEvent(event: ITracker.Event, succeed: Boolean, now: Boolean) {
        // The event, succeed and now used below are the transformer's output, shadowing the
        // parameters. shouldAddToPendingEvents runs for every event, even one without afterUid, so
        // its subscribe or replay side effects always happen.
        MOOTrackerTransformer.transform(event, succeed, now).f {
            (event, succeed, now) ->
            if (shouldAddToPendingEvents() && event.afterUid) {
                // sendPendingEvents may have cleared addToPending after the check above returned
                // true. The re-check under the lock then lets the event fall through to a direct
                // report instead of joining an already drained list.
                synchronized(pendingEvents) {
                    if (addToPending) {
                        pendingEvents.add(BkTracker.EventRecord(event, succeed, now))
                        return@f
                    }
                }
            }
            hook.fire {
                beforeReport(event, succeed, now)
            }
            // Log only with the debug config; failed events are logged at warn level.
            if (config.debug) {
                val log = "[onEvent] ${event.id}. succeed: $succeed. now: $now. data: ${event.data}. extra: ${event.extra}."
                if (succeed) {
                    L.i(TAG, log)
                } else {
                    L.w(TAG, log)
                }
            }
            consumers.forEach {
                // Critical events are reported with now forced to true.
                it.report(context, event, succeed, now || event.critical)
            }
            hook.fire {
                afterReport(event, succeed, now)
            }
        }.b()
    }

    override fun sendNow() {
        consumers.forEach {
            it.sendNow()
        }
    }

    /**
     * Turning buffering off and copying then clearing the list happen under one lock. So a
     * concurrent onEvent has either added its event before the copy or sees addToPending false and
     * reports directly.
     */
    override fun sendPendingEvents() {
        bg {
            val events = synchronized(pendingEvents) {
                addToPending = false
                return@synchronized ArrayList(pendingEvents).also { pendingEvents.clear() }
            }
            events.forEach {
                // The replay goes through onEvent, so each buffered event passes through
                // MOOTrackerTransformer again. shouldAddToPendingEvents now returns false at once.
                this@MOOTracker.onEvent(it.event, it.succeed, it.now)
            }
            L.i(TAG, "[sendPendingEvents] send: ${events.size}")
        }
    }

    /**
     * Scene changes reach only the sceneTransitionHook listeners, not the consumers.
     */
    override fun trackScene(scene: ITracker.Scene, event: ITracker.SceneEvent) {
        sceneTransitionHook.fire {
            onSceneTransition(context, scene, event)
        }
    }

    companion object {
        private const val TAG = "MOOTracker#MOOTracker"
    }
}
