/*
 * Answers network.getNetworkInfo with a JSON object giving the current connection type and the
 * server environment in use. getDetail lives in the companion, so the same object can be built
 * without an executor instance.
 */
package com.tencent.blackkey.backend.api.executors.network

import com.google.gson.JsonObject
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.qqmusiccommon.appconfig.CgiUtil

@Executor(method = "getNetworkInfo", namespace = "network")
class GetNetworkInfoExecutor constructor(context: String,
                                         commandUrl: String,
                                         paramsString: String)
    : BaseApiExecutor(context, commandUrl, paramsString) {

    override fun execute() {
        resolve(data = getDetail())
    }

    companion object {
        fun getDetail() = JsonObject().apply {
            addProperty(
                    "connectionType",
                    when (ApnManager.getNetWorkType()) {
                        1000 -> "NONE"
                        1030 -> "WIFI"
                        1021 -> "2G"
                        1022 -> "3G"
                        1023 -> "4G"
                        else -> "UNKNOWN"
                    }
            )

            addProperty(
                    "cgiEnv",
                    when (CgiUtil.getHostType()) {
                        0 -> "DEFAULT"
                        1 -> "TEST"
                        2 -> "DEBUG"
                        else -> "OTHER"
                    }
            )
        }
    }
}
