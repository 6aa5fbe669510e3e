/*
 * Turns app-level happenings into report events sent through a TrackerImpl: flush and track calls
 * become flush and extra-data reports, foreground and background switches become their own
 * reports, and a timer sends a heartbeat report every 15 minutes while the app is in the
 * foreground. Each bindAppState call adds another listener and starts another timer, so it is
 * meant to run once.
 */
package com.tencent.blackkey.backend.frameworks.statistics

import com.tencent.blackkey.appstate.AppState
import com.tencent.blackkey.appstate.AppStateTracker
import com.tencent.blackkey.backend.frameworks.statistics.report.AbstractReport.ReportTypeTwo as BackgroundReport
import com.tencent.blackkey.backend.frameworks.statistics.report.AbstractReport.ExtraDataReport
import com.tencent.blackkey.backend.frameworks.statistics.report.AbstractReport.ReportTypeThree as FlushReport
import com.tencent.blackkey.backend.frameworks.statistics.report.AbstractReport.ReportTypeOne as ForegroundReport
import com.tencent.blackkey.backend.frameworks.statistics.report.AbstractReport.ReportTypeFour as HeartbeatReport
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.concurrent.timer

class StatisticsTrackerImpl(
    private val statistics: TrackerImpl
) : StatisticsTracker {
    override fun flush() {
        statistics.onEvent(FlushReport())
    }

    override fun track(name: String, map: Map<String, String>) {
        statistics.onEvent(ExtraDataReport(name, map.toMutableMap()))
    }

    /**
     * States other than foreground and background running send nothing.
     */
    private val appStateListener: (AppState) -> Unit = {
        when (it) {
            AppState.ForegroundRunning -> statistics.onEvent(ForegroundReport())
            AppState.BackgroundRunning -> statistics.onEvent(BackgroundReport())
            else -> {
            }
        }
    }

    fun bindAppState(appState: AppStateTracker) {
        appState.stateListeners.add(appStateListener)
        // Starts an unnamed, non-daemon timer thread: first run 15 minutes from now, then every 15
        // minutes; the state check runs on that thread.
        timer(
            null,
            false,
            Date(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(15)),
            TimeUnit.MINUTES.toMillis(15)
        ) {
            when (appState.state) {
                AppState.ForegroundRunning -> statistics.onEvent(HeartbeatReport())
                else -> { }
            }
        }
    }
}
