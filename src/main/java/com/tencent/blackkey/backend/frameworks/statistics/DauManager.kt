/*
 * Reports daily-active-user events through an ITracker: login, custom actions, foreground and
 * background changes, and a heartbeat every fifteen minutes while the app is in the foreground.
 * start registers the app-state listener and creates the heartbeat timer, and stop undoes both.
 * stop must follow start, because activeWatcher is lateinit and is set only in start.
 */
package com.tencent.blackkey.backend.frameworks.statistics

import com.tencent.blackkey.backend.frameworks.application.AppLifeCycleManager
import com.tencent.blackkey.appstate.AppState
import com.tencent.blackkey.backend.frameworks.statistics.dau.DauEvents
import java.util.Date
import java.util.Timer
import kotlin.concurrent.timer

class DauManager(private val tracker: ITracker) : IDauManager {
    private lateinit var activeWatcher: Timer

    /**
     * Kept in a field so that stop can unregister the same lambda instance that start registered.
     */
    private val appState: (AppState) -> Unit = {
        when (it) {
            AppState.ForegroundRunning -> {
                tracker.onEvent(
                    DauEvents.AppEnterForeground()
                )
            }
            AppState.BackgroundRunning -> {
                tracker.onEvent(
                    DauEvents.AppEnterBackground()
                )
            }
            else -> {
            }
        }
    }

    override fun onLoginSuccess() {
        tracker.onEvent(
            DauEvents.Login()
        )
    }

    fun start(lifeCycleManager: AppLifeCycleManager) {
        lifeCycleManager.appStateEvent.register(appState)
        // The first tick fires one period after start: starting at time t gives heartbeats at t+15
        // min, t+30 min, and so on.
        val firstDate = Date(System.currentTimeMillis() + DAU_TIMER_DELAY)
        activeWatcher = timer(startAt = firstDate, period = DAU_TIMER_DELAY, action = {
            if (lifeCycleManager.appState == AppState.ForegroundRunning) {
                tracker.onEvent(
                    DauEvents.AppActiveHeartBeat()
                )
            }
        })
    }

    fun stop(lifeCycleManager: AppLifeCycleManager) {
        lifeCycleManager.appStateEvent.unregister(appState)
        activeWatcher.cancel()
        activeWatcher.purge()
    }

    override fun triggerActive(action: String, data: Map<String, String>) {
        val customAction = DauEvents.CustomAction(
            action,
            data.toMutableMap()
        )
        tracker.onEvent(customAction)
    }

    companion object {
        /**
         * 15 * 60 * 1000 = 900000 ms, used both as the initial delay and as the period.
         */
        private const val DAU_TIMER_DELAY = 15 * 60 * 1000L
    }
}
