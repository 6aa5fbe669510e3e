/*
 * Fills a JSON request body with the reporter's guid and a uid of "0". SpeedTestImpl passes it as
 * the block to JsonBuilder.buildObject.
 */
package com.tencent.blackkey.speedtest

import com.tencent.blackkey.backend.frameworks.network.status.NetworkListenerHolder
import com.tencent.blackkey.common.utils.JsonDsl

internal object GuidConfigurator : (JsonDsl.Companion.JsonBuilder) -> Unit {
    private fun addCommonParams(jsonObject: JsonDsl.Companion.JsonBuilder) {
        jsonObject.putValue("guid", NetworkListenerHolder.reporter.guid)
        jsonObject.putValue("uid", "0")
    }

    override fun invoke(builder: JsonDsl.Companion.JsonBuilder) {
        addCommonParams(builder)
    }
}
