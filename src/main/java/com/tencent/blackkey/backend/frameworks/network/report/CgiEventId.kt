/*
 * Tracker events for CGI profiling. The base sets data to null, type to Other and extra to an
 * empty map. ProfilingReport fills data with cost, response size and result code. CgiReport fixes
 * the event id to "cgi", moves the caller's id into extra under commandid, and adds server ip, wns
 * flag, success cost, area and up to two retry entries.
 */
package com.tencent.blackkey.backend.frameworks.network.report

import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import com.tencent.blackkey.common.utils.pick

sealed class CgiEventId(override val id: String,
                            override val critical: Boolean = false,
                            override val afterUid: Boolean = false) : ITracker.Event {
    override val data: Map<String, String>? = null
    override val type: ITracker.EventType = ITracker.EventType.Other
    /**
     * Empty by default. Subclasses that carry extra fields replace it.
     */
    override val extra: Map<String, String> = mutableMapOf()

    /**
     * Open so that CgiReport can reuse its data map. The id is passed straight to the base event.
     */
    open class ProfilingReport(id: String,
                               cost: Long,
                               length: Long,
                               errorCode: Int)
        : CgiEventId(id) {
        // All values become strings. For example, cost 120, length 2048 and errorCode 0 give
        // tmcost "120", rspsize "2048" and resultcode "0".
        override val data: Map<String, String> = mapOf(
                "tmcost" to cost.toString(),
                "rspsize" to length.toString(),
                "resultcode" to errorCode.toString())
    }

    /**
     * totalCost is reported as tmcost in data, while requestCost goes to extra as successcost.
     */
    class CgiReport(id: String,
                    isWns: Boolean,
                    area: String?,
                    serverIp: String?,
                    requestCost: Long,
                    retryInfo: List<String>?,
                    totalCost: Long,
                    length: Long,
                    errorCode: Int)
        : ProfilingReport("cgi", totalCost, length, errorCode)
    {
        /**
         * A null serverIp or area becomes "", so every key is present. Retry keys are added only
         * when concatRetryInfo returns some.
         */
        override val extra: Map<String, String> = mapOf(
                "commandid" to id,
                "serverip" to serverIp.orEmpty(),
                "wns" to isWns.pick("1", "0"),
                "successcost" to requestCost.toString(),
                "area" to area.orEmpty())
                .plus(concatRetryInfo(retryInfo))
                .toMutableMap()

        /**
         * Keeps at most the first two entries, keyed retry1 and retry2. For example, ["a","b","c"]
         * gives {retry1=a, retry2=b}, and null or empty gives an empty map.
         */
        private fun concatRetryInfo(retryInfo: List<String>?): Map<String, String> {
            val map = mutableMapOf<String, String>()
            if (retryInfo == null) {
                return map
            }
            if (retryInfo.isNotEmpty()) {
                var count = 0
                for (i in retryInfo) {
                    if (count >= 2) {
                        break
                    }
                    // The pre-increment makes keys start at 1.
                    map["retry${++count}"] = i
                }
            }

            return map
        }

    }
}
