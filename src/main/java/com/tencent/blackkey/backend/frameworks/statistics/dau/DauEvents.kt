/*
 * Tracker events all reported under id "dau" and marked critical, each carrying its kind as the
 * "report_type" entry of data; the top-level constants give the numeric codes for the fixed kinds.
 */
package com.tencent.blackkey.backend.frameworks.statistics.dau

import com.tencent.blackkey.backend.frameworks.statistics.ITracker

const val AppEnterForeground = 1
const val AppEnterBackground = 2
const val Login = 3
const val AppActiveHeartBeat = 4

sealed class DauEvents(reportType: String) : ITracker.Event {
    override val id = "dau"
    override val critical: Boolean = true
    override val data: Map<String, String>? = mapOf("report_type" to reportType)
    override val type = ITracker.EventType.Other
    override val extra: Map<String, String> = mutableMapOf()
    override val afterUid: Boolean = false

    /**
     * The full package path is needed because the nested class name hides the top-level constant;
     * this passes "1" as report_type.
     */
    class AppEnterForeground : DauEvents(com.tencent.blackkey.backend.frameworks.statistics.dau.AppEnterForeground.toString())

    class AppEnterBackground : DauEvents(com.tencent.blackkey.backend.frameworks.statistics.dau.AppEnterBackground.toString())

    class Login : DauEvents(com.tencent.blackkey.backend.frameworks.statistics.dau.Login.toString())

    class AppActiveHeartBeat : DauEvents(com.tencent.blackkey.backend.frameworks.statistics.dau.AppActiveHeartBeat.toString())

    /**
     * report_type is the action string as given, and extra replaces the base class's empty map.
     */
    class CustomAction(action: String, extra: Map<String, String>) : DauEvents(action) {
        override val extra: Map<String, String> = extra
    }
}
