/*
 * Turns tracker events into JSON log lines and queues them on its own StatisticsManager. flush and
 * sendNow pass straight through to that manager. Event data is merged first, then extra, and then
 * the reserved fields overwrite both.
 */
package com.tencent.blackkey.backend.frameworks.statistics.consumer

import android.content.Context
import com.tencent.blackkey.backend.frameworks.statistics.IStatisticsManagerConfig
import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import com.tencent.blackkey.backend.frameworks.statistics.StatisticsManager
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.component.logger.L
import java.io.IOException

class DefaultConsumer(context: Context, config: IStatisticsManagerConfig) : IConsumer {
    private val statisticsManager = StatisticsManager(context, config)

    @Throws(IOException::class)
    override fun flush() {
        statisticsManager.flush()
    }

    override fun report(context: Context, event: ITracker.Event, succeed: Boolean, now: Boolean) {
        val reportData = mutableMapOf<String, String>()
        event.data?.let {
            reportData.putAll(it)
        }
        // Keys in extra replace the same keys from data.
        reportData.putAll(event.extra)

        // Only a warning: the event's own "_key" value is overwritten by the id below.
        if (reportData.containsKey("_key")) {
            L.w("BkTracker", "primary key conflict!")
        }
        // 所有 key 统一放入一个 key 字段
        reportData["_key"] = event.id

        // 计算时间
        reportData["_opertime"] = (System.currentTimeMillis() / 1000).toString()
        reportData["_userip"] = ""

        val logString = try {
            GsonHelper.toJson(reportData)
        } catch (t: Throwable) {
            L.e("BkTracker", t, "failed to parse reportData")
            // A serialization failure drops this event after logging it.
            return
        }

        // Passing true asks the manager to send without waiting for a batch.
        statisticsManager.enqueue(logString, now || getReportToDebug(context))
    }

    override fun sendNow() {
        statisticsManager.sendNow()
    }

    private fun getReportToDebug(context: Context): Boolean {
        return false
    }
}
