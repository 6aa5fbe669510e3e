/*
 * Measures one startup, from markStart to endCalculate, with SystemClock.uptimeMillis and sends
 * the cost as an "elapse" report. The singleton keeps shared state: the startup type, the start
 * time and the cost, with -1 meaning unset. clearCache resets all three. An app-state listener
 * clears them whenever the app goes to BackgroundRunning and marks that the next hot startup
 * should be measured. Calls must come in this order: registerAppStateListener, then markStart,
 * then endCalculate with the same type, and canReport must be true for the report to be sent.
 */
package com.tencent.blackkey.backend.startup

import android.annotation.SuppressLint
import android.os.SystemClock
import android.util.Log
import com.google.gson.JsonObject
import com.tencent.blackkey.appstate.AppState
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.bridge.other.ReportStatExecutor
import com.tencent.blackkey.component.logger.L

@SuppressLint("LongLogTag")
object StartupTimeTracker {
    var currentStartupType: StartupType? = null
        private set
    /**
     * Set only by the listener when the app goes to background, and cleared once a hot-startup
     * measurement is taken. This stops a hot startup from being counted unless the app really went
     * to background first.
     */
    private var needCalculateHotStartup = false
    private var startTimeMillis = -1L
    private var costTimeMillis = -1L
    /**
     * When false, endCalculate still computes the cost, but reportCostTime only logs a warning and
     * keeps the state, so a later reportCostTime call can still send it.
     */
    var canReport: Boolean = false

    private object AppStateListener : (AppState) -> Unit {
        override fun invoke(appState: AppState) {
            L.info("StartupTimeConsuming", "AppState = ${appState.name}")
            // Clearing here lets the next markStart record a fresh start time, since markStart is
            // ignored while a type is set.
            if (appState == AppState.BackgroundRunning) {
                clearCache()
                needCalculateHotStartup = true
            }
        }
    }

    private val appStateListener = AppStateListener

    private fun isReportable(): Boolean {
        return canReport && currentStartupType != null && costTimeMillis != -1L
    }

    fun markStart(startType: StartupType) {
        // The first call wins; later calls are ignored until clearCache runs.
        if (currentStartupType != null) return

        currentStartupType = startType
        startTimeMillis = SystemClock.uptimeMillis()
    }

    fun registerAppStateListener() {
        clearCache()
        ModularAdapters.getInstance().statistics.appState.stateListeners.add(appStateListener)
    }

    fun unregisterAppStateListener() {
        ModularAdapters.getInstance().statistics.appState.stateListeners.remove(appStateListener)
    }

    fun reportCostTime() {
        if (isReportable()) {
            L.debug("StartupTimeConsuming", "reportStartupCostTime type = $currentStartupType, costTime = $costTimeMillis")
            val json = JsonObject().apply {
                // The type is sent as its ordinal plus one, so the first enum constant is reported
                // as 1.
                addProperty("_type", currentStartupType?.let { it.ordinal + 1 })
                addProperty("_cost_time", costTimeMillis)
            }

            ReportStatExecutor.report("elapse", json, true)
            // Clearing after a report stops the same measurement from being sent twice and lets
            // markStart accept a new start.
            clearCache()
        } else {
            L.warn(
                    "StartupTimeConsuming", "canReport = $canReport, mCurrentStartupType = $currentStartupType, " +
                        "mMarkEndTime = $costTimeMillis"
            )
        }
    }

    fun endCalculate(startupType: StartupType) {
        L.info(
                "StartupTimeConsuming", "endCalculate startUpType = $startupType," +
                    " mCurrentStartupType = $currentStartupType," +
                    " mIsNeed2CalculateHotStartup = $needCalculateHotStartup"
        )
        // A call for a different type than the one marked is ignored, and so is any call when no
        // type is marked.
        if (startupType != currentStartupType) return
        if (startupType == StartupType.HOT_STARTUP && !needCalculateHotStartup) return
        if (startupType == StartupType.HOT_STARTUP) needCalculateHotStartup = false

        // Kept as a guard; start time is -1 after clearCache.
        if (startTimeMillis == -1L) return
        val stopTime = SystemClock.uptimeMillis()
        // For example, a start at 1_000 and a stop at 1_850 give a cost of 850 ms.
        costTimeMillis = stopTime - startTimeMillis

        L.info(
                "StartupTimeConsuming", "startType = $startupType," +
                    " costTime = $costTimeMillis"
        )
        reportCostTime()
    }

    fun clearCache() {
        Log.d("StartupTimeConsuming", "clear startup cache")
        currentStartupType = null
        startTimeMillis = -1
        costTimeMillis = -1
    }

}
