/*
 * Handles the "getNetworkInfo" bridge call and answers with a JSON object. The object holds a
 * connection type mapped from ApnManager's network type code and a state mapped from CgiUtil's
 * host type. Either lookup falls back to a fixed value if it throws.
 */
package com.tencent.blackkey.backend.api.executors.network

import com.google.gson.JsonObject
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.qqmusiccommon.appconfig.CgiUtil

@BridgeMethod(method = "getNetworkInfo", namespace = "network")
class NetworkInfoExecutor(context: String, commandUrl: String,
                          paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {

    override fun doExecute() {
        resolve(data = buildNetworkInfo())
    }

    companion object {

        fun buildNetworkInfo(): JsonObject {
            return JsonObject().apply {
                // network type codes reported by ApnManager
                val netType = getNetworkType()
                // Codes not listed give "UNKNOWN", including the 1010 fallback from
                // getNetworkType.
                val connectionType = when (netType) {
                    1021 -> ""
                    1022 -> ""
                    1023 -> ""
                    1024, 1025 -> ""
                    1030 -> "WIFI"
                    1000 -> "NONE"
                    else -> "UNKNOWN"
                }
                addProperty("connectionType", connectionType)
                val netState = getNetworkState()
                // Host types 0 to 2 map to named states and anything else to "OTHER"; the 0
                // fallback from getNetworkState reports "DEFAULT".
                val connectionState = when (netState) {
                    0 -> "DEFAULT"
                    1 -> "TEST"
                    2 -> "DEBUG"
                    else -> "OTHER"
                }
                addProperty("", connectionState)
            }
        }

        fun getNetworkState(): Int {
            return try {
                CgiUtil.getHostType()
            } catch (e: Throwable) {
                0
            }
        }

        /**
         * A throwing lookup returns 1010, which the mapping above reports as "UNKNOWN".
         */
        fun getNetworkType(): Int {
            return try {
                ApnManager.getNetWorkType()
            } catch (e: Throwable) {
                1010
            }
        }
    }
}
