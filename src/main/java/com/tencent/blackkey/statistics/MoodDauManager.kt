/*
 * Turns foreground transitions into one start-up event per foreground period, sent through the
 * given MooTracker. The listener is registered only when bindAppState is called. Each
 * ForegroundRunning state calls track with an empty action, which becomes a cold start the first
 * time and a hot start afterwards. After any report, further reports are skipped until
 * BackgroundRunning clears the freeze flag.
 */
package com.tencent.blackkey.statistics

import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.statistics.StatisticsTracker
import com.tencent.blackkey.appstate.AppState
import com.tencent.blackkey.appstate.AppStateTracker
import com.tencent.blackkey.statistics.event.StartUpEvent
import com.tencent.blackkey.component.logger.L

/**
 * 根据前后台状态上报冷启动、热启动事件。
 */
class MoodDauManager constructor(private val tracker: MooTracker) : StatisticsTracker {

    companion object {

        /**
         * Returns null unless the modular statistics adapter is a MooTracker whose tracker is this
         * manager.
         */
        fun getInstance(): MoodDauManager? {
            return ModularAdapters.Companion.getInstance()
                .statistics
                .let { it as? MooTracker }
                ?.tracker
                .let { it as? MoodDauManager }
        }
    }

    // 首次以空 action 上报时置为 true，之后的空 action 视为热启动。
    private var hasColdStarted = false

    // 上报后置为 true，转入 Background 时重置；为 true 时跳过上报。
    private var reportFreezing = false
    /**
     * Set by every track call, even a skipped one, and cleared only on BackgroundRunning.
     */
    private var active = false

    /**
     * Non-empty actions are sent as given, but they also set the freeze flag, so the next
     * foreground report is skipped until the app goes to the background.
     */
    override fun track(action: String, txtData: Map<String, String>) {
        active = true

        if (reportFreezing) {
            L.warn(
                "MOODauManager",
                "[triggerActive] reportFreezing == true, skip. "
            )
            return
        }

        var realAction = action
        if (action.isEmpty()) {
            // 如果 Action 为空的话，那么就要转为 ACTION_COLD_START 或者 ACTION_HOT_START。
            if (hasColdStarted) {
                realAction = "ACTION_HOT_START"
            } else {
                hasColdStarted = true
                realAction = "ACTION_COLD_START"
            }
        }
        L.info("MOODauManager", "[triggerActive] action: $realAction")

        tracker.onEvent(StartUpEvent(realAction, txtData), true, true)
        reportFreezing = true
    }

    override fun flush() {
        // ignore
    }


    @Suppress("MemberVisibilityCanBePrivate")
    fun isActive():Boolean = active

    fun bindAppState(appStateTracker: AppStateTracker) {
        appStateTracker.stateListeners.add(appStateListener)
    }

    /**
     * Any other AppState leaves all three flags unchanged.
     */
    private val appStateListener: (AppState) -> Unit = { appState ->
        if (appState === AppState.ForegroundRunning) {
            L.info("MOODauManager", "[appState] ForegroundRunning")
            track("", emptyMap())
        } else if (appState === AppState.BackgroundRunning) {
            L.info("MOODauManager", "[appState] BackgroundRunning")
            active = false
            reportFreezing = false
        }
    }
}
