/*
 * Reports cold and hot start events to the tracker, driven by the app moving between foreground
 * and background. The state listener only takes effect after start registers it. Each switch to
 * foreground calls triggerActive with an empty action. That call reports once and then stays
 * frozen until the app goes to background, so repeated foreground signals yield a single event.
 */
package com.tencent.blackkey.backend.tracker

import com.tencent.blackkey.backend.frameworks.application.AppLifeCycleManager
import com.tencent.blackkey.appstate.AppState
import com.tencent.blackkey.backend.frameworks.statistics.IDauManager
import com.tencent.blackkey.backend.tracker.event.MOODauEvent
import com.tencent.blackkey.component.logger.L

/**
 * Dau Manager.
 * 记录冷启动、热启动事件
 */
class MOODauManager(
    private val tracker: MOOTracker
) : IDauManager {
    companion object {
        private const val TAG = "MOODauManager"
        const val ACTION_COLD_START = "ACTION_COLD_START"
        const val ACTION_HOT_START = "ACTION_HOT_START"
    }

    /**
     * Set by the first empty-action report that goes through, which picks the cold start action;
     * every later empty action becomes a hot start.
     */
    private var coldStartHasReport = false
    /**
     * True after any report; it is cleared only on BackgroundRunning, so at most one event is sent
     * per foreground period, whatever action is passed.
     */
    private var reportFreezing = false

    private val appState = { state: AppState ->
        when (state) {
            AppState.ForegroundRunning -> {
                L.d(TAG, "[appState] ForegroundRunning")
                triggerActive("", emptyMap())
            }
            AppState.BackgroundRunning -> {
                L.d(TAG, "[appState] BackgroundRunning")
                reportFreezing = false
            }
            else -> Unit
        }
    }

    fun start(lifeCycleManager: AppLifeCycleManager) {
        lifeCycleManager.appStateEvent.register(appState)
    }

    override fun onLoginSuccess() {
    }

    override fun triggerActive(action: String, data: Map<String, String>) {
        if (reportFreezing) {
            L.i(TAG, "[triggerActive] reportFreezing == true, skip. ")
            return
        }

        val finalAction = action.ifEmpty {
            if (coldStartHasReport) {
                ACTION_HOT_START
            } else {
                coldStartHasReport = true
                ACTION_COLD_START
            }
        }
        L.d(TAG, "[triggerActive] action: $finalAction")

        tracker.onEvent(MOODauEvent(finalAction, data), true, true)
        reportFreezing = true
    }
}
