/*
 * Central tracker implementing both Statistics and ITracker: events from either interface end up
 * in the Statistics onEvent, which may queue them, tells event listeners, picks a reporter (the
 * first ConsumerOverride's choice or the default) and reports. Events flagged afterUid wait in
 * pendingRecords while queueing is true and are replayed by flushPending, which init calls last.
 * Activity start and destroy become Entered and Left transitions for the scene hooks, and flush
 * reaches every reporter used so far.
 */
package com.tencent.blackkey.backend.frameworks.statistics

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.tencent.blackkey.appstate.AppStateTracker
import com.tencent.blackkey.backend.frameworks.application.AppLifeCycleManager
import com.tencent.blackkey.backend.frameworks.network.Net
import com.tencent.blackkey.backend.frameworks.network.report.StatisticsReportAdapter
import com.tencent.blackkey.backend.frameworks.statistics.reporter.DefaultStatisticsReporter
import com.tencent.blackkey.backend.frameworks.statistics.reporter.StatisticsReporter
import com.tencent.blackkey.backend.frameworks.statistics.exposure.SceneExposureDurationTracker
import com.tencent.blackkey.backend.frameworks.statistics.lifecycle.ActivityLifecycleDispatcher
import com.tencent.blackkey.backend.frameworks.statistics.lifecycle.ActivityLifecycleDispatcher.LifecycleListener as ActivityLifecycleListener
import com.tencent.blackkey.common.utils.Event
import com.tencent.blackkey.common.utils.ObservableList
import com.tencent.blackkey.component.logger.L
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider
import java.util.concurrent.CopyOnWriteArraySet

class TrackerImpl(
    private val context: Context,
    private val config: ITrackerConfig
) : Statistics, ITracker {
    /**
     * Captures the three onEvent arguments so a held-back event can be replayed exactly as first
     * sent.
     */
    data class EventRecord(
        val event: Statistics.Event,
        val succeed: Boolean,
        val now: Boolean
    )

    /**
     * Set to false by flushPending and never back to true here, so afterUid events are held only
     * until the end of init.
     */
    private var queueing = true
    /**
     * Also the lock guarding queueing, so checking the flag and adding a record happen as one
     * step.
     */
    private val pendingRecords = mutableListOf<EventRecord>()
    /**
     * Only start and destroy are handled, and only for activities that are PathElements: start
     * maps to Entered and destroy to Left, not Destroyed.
     */
    private val lifecycleListener = object : ActivityLifecycleListener {
        override fun onCreate(activity: Activity) {

        }

        override fun onActivityDestroyed(activity: Activity) {
            if (activity is Statistics.PathElement) {
                dispatchLifecycle(activity, Statistics.LifecycleState.Left)
            }
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
            if (activity is Statistics.PathElement) {
                dispatchLifecycle(activity, Statistics.LifecycleState.Entered)
            }
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }
    }

    private val defaultConsumer = DefaultStatisticsReporter(context, StatsReporter(context, config))
    /**
     * Starts with the default reporter and gains each reporter an override returns; repeats are
     * ignored, and copy-on-write lets onEvent add while flush iterates.
     */
    private val consumers = CopyOnWriteArraySet<StatisticsReporter>(listOf(defaultConsumer))
    private val statisticsTracker = StatisticsTrackerImpl(this)
    override val tracker: StatisticsTracker = statisticsTracker

    private val overrides: List<ConsumerOverride> = context.ensureInjectProvider()
        .getInjector(ConsumerOverride::class.java)
        .onEach { it.onInjected(context) }

    override val appState = AppStateTracker(context)

    val eventListeners = ObservableList<Statistics.EventListener>()
    val sceneHooks = ObservableList<Statistics.SceneTransitionHook>()

    /**
     * Hooks and the app state binding are set up before flushPending, so events queued during
     * construction are replayed with all of them in place.
     */
    init {
        ActivityLifecycleDispatcher.addListener(lifecycleListener)
        Net.setReporter(StatisticsReportAdapter(this))
        // Every injector gets onInjected before any is asked for hooks; hooks are added in
        // injector order.
        context.ensureInjectProvider().getInjector(ITrackerTransitionHookInject::class.java).let { injectors ->
            injectors.forEach { it.onInjected(context) }
            val hooks = arrayListOf<Statistics.SceneTransitionHook>()
            injectors.forEach { hooks.addAll(it.getSceneTransitionHooks(this)) }
            hooks.forEach { sceneHooks.add(it) }
        }
        statisticsTracker.bindAppState(appState)
        flushPending()
    }

    /**
     * Swaps out the queue under the lock, then replays it in original order outside the lock, so
     * reporters and listeners never run while the lock is held; with queueing now false the
     * replayed events go straight through, and a second call finds an empty list.
     */
    fun flushPending() {
        val pending = synchronized(pendingRecords) {
            queueing = false
            val copied = pendingRecords.toList()
            pendingRecords.clear()
            copied
        }
        pending.forEach {
            onEvent(it.event, it.succeed, it.now)
        }
    }

    /**
     * Only an afterUid event arriving while queueing is true gets stored, and then nothing else
     * runs, not even the listeners.
     */
    override fun onEvent(event: Statistics.Event, succeed: Boolean, now: Boolean) {
        synchronized(pendingRecords) {
            if (queueing && event.afterUid) {
                pendingRecords.add(EventRecord(event, succeed, now))
                return
            }
        }
        eventListeners.forEachItem { it.onEventStart(event, succeed, now) }
        // Only the first registered override decides the consumer
        val consumer = overrides.asSequence().map { it.overrideConsumer(event) }.firstOrNull()
        // Null, from no overrides or from the first override declining, means the default reporter
        // handles the event and consumers stays unchanged.
        if (consumer != null) {
            consumers.add(consumer)
        }
        if (config.debug) {
            val log = "[onEvent] ${event.id}. succeed: $succeed. now: $now. data: ${event.data}. extra: ${event.extra}. consumer: $consumer"
            if (succeed) {
                L.i(BK_TRACKER, log)
            } else {
                L.e(BK_TRACKER, log)
            }
        }
        ((consumer ?: defaultConsumer).report(context, event, succeed, now || event.critical))
        eventListeners.forEachItem { it.onEventEnd(event, succeed, now) }
    }

    override fun flush() {
        consumers.forEach { it.flush() }
    }

    override fun track(name: String, map: Map<String, String>) {
        tracker.track(name, map)
    }

    fun dispatchLifecycle(element: Statistics.PathElement, state: Statistics.LifecycleState) {
        element.source?.let {
            if (TextUtils.isEmpty(it.uri)) {
                return@let
            }
            when (state) {
                Statistics.LifecycleState.Entered -> {
                }
                Statistics.LifecycleState.Left -> {
                }
                else -> {}
            }
        }

        // Runs for every element, whether or not it has a source or a non-empty uri.
        sceneHooks.forEachItem { it.onTransition(context, element, state) }
    }

    // ITracker, the other version's tracker (BkTracker), which ModularContext.tracker hands out: its
    // events are reported as Statistics events, its day-active reports go through DauManager.
    override val appLifeCycleManager by lazy { AppLifeCycleManager(context) }
    /**
     * Created on first use, which also creates the lazy app lifecycle manager and starts the
     * DauManager with it.
     */
    override val dauManager by lazy { DauManager(this).apply { start(appLifeCycleManager) } }
    override val hook = Event<ITracker.Hook>()
    // The exposure tracker follows every scene transition, to know the scene on show.
    override val sceneTransitionHook = Event<ITracker.SceneTransitionHook>().apply { register(SceneExposureDurationTracker) }

    override fun sendNow() = flush()

    override fun sendPendingEvents() = flushPending()

    override fun onDauAction(action: String, data: Map<String, String>) = dauManager.triggerActive(action, data)

    /**
     * Fires beforeReport, sends a Statistics copy with null data turned into an empty map and the
     * category left at Other, then fires afterReport even if the copy was only queued.
     */
    override fun onEvent(event: ITracker.Event, succeed: Boolean, now: Boolean) {
        hook.fire { beforeReport(event, succeed, now) }
        onEvent(object : Statistics.Event {
            override val id = event.id
            override val data = event.data ?: emptyMap()
            override val extra = event.extra
            override val critical = event.critical
            override val afterUid = event.afterUid
        }, succeed, now)
        hook.fire { afterReport(event, succeed, now) }
    }

    override fun trackScene(scene: ITracker.Scene, event: ITracker.SceneEvent) =
        sceneTransitionHook.fire { onSceneTransition(context, scene, event) }

    // MooTracker, the other version's tracker (statistics.MooTracker), which MOONetLifecycle asks
    // for the report environment: whether reports are meant for the test environment, kept in the
    // "statistic_config" preferences.
    private val prefs by lazy { context.getSharedPreferences("statistic_config", Context.MODE_PRIVATE) }

    fun isTestEnvironment(): Boolean = prefs.getBoolean("useTestEnv", false)

    /**
     * apply updates the in-memory value at once and writes to disk in the background; an unset
     * value reads as false.
     */
    fun setTestEnv(value: Boolean) = prefs.edit().putBoolean("useTestEnv", value).apply()

    companion object {
        private const val BK_TRACKER = "BkTracker"
    }
}
