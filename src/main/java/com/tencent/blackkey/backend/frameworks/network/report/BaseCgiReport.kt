/*
 * Builds the CGI statistics events given to Statistics, with critical and afterUid left false.
 * CostInfo puts the timing, response size and result code into data. CgiReport fixes the id to
 * "cgi" and puts the request details into extra.
 */
package com.tencent.blackkey.backend.frameworks.network.report

import com.tencent.blackkey.backend.frameworks.statistics.Statistics
import com.tencent.blackkey.common.utils.selectByCondition

abstract class BaseCgiReport private constructor(
    override val id: String,
    override val critical: Boolean = false,
    override val afterUid: Boolean = false
) : Statistics.Event {

    abstract class CostInfo(
        reportId: String,
        tmCost: Long,
        rspSize: Long,
        resultCode: Int
    ) : BaseCgiReport(reportId) {

        override val data: Map<String, String> = mapOf(
            "tmcost" to tmCost.toString(),
            "rspsize" to rspSize.toString(),
            "resultcode" to resultCode.toString()
        )
    }

    class CgiReport(
        commandId: String,
        wns: Boolean,
        area: String?,
        serverIp: String?,
        successCost: Long,
        list: List<String>?,
        tmCost: Long,
        rspSize: Long,
        resultCode: Int
    ) : CostInfo("cgi", tmCost, rspSize, resultCode) {

        /**
         * A null area or serverIp becomes an empty string, and wns becomes "1" or "0". The retry
         * entries are added last, so a list of ["a", "b", "c"] adds retry1=a and retry2=b.
         */
        override val extra: Map<String, String> = (mapOf(
            "commandid" to commandId,
            "serverip" to (serverIp ?: ""),
            "wns" to selectByCondition(wns, "1", "0"),
            "successcost" to successCost.toString(),
            "area" to (area ?: "")
        ) + buildRetryMap(list)).toMutableMap()

        private fun buildRetryMap(list: List<String>?): Map<String, String> {
            val map = linkedMapOf<String, String>()
            // A null or empty list gives an empty map, so no retry keys are added.
            if (list != null && list.isNotEmpty()) {
                // only the first two retries are reported
                for (i in 0 until if (list.size < 2) list.size else 2) {
                    map["retry" + (i + 1)] = list[i]
                }
            }
            return map
        }
    }

}
