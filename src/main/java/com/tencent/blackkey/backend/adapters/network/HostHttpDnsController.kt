/*
 * Decides for each request whether HTTP DNS is used, and answers every request alike from one
 * persisted boolean switch that defaults to on outside debug environments and off inside them.
 */
package com.tencent.blackkey.backend.adapters.network

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.qqmusicplayerprocess.network.base.Request
import com.tencent.tme.platform.tools.sp.contracts.SpBooleanDelegate

import network.http.dns.controller.contract.IHttpDnsController

class HostHttpDnsController : IHttpDnsController {

    companion object {

        private const val SP_NAMESPACE = "MOOHttpDns"

        private const val SP_KEY_ENABLE_ALL_DEBUG_MODE = "enableHttpDns"

        /**
         * This is read once, when the companion object is first initialized, so BaseContext must
         * already be available by then.
         */
        private val defaultEnableHttpDns = !BaseContext.get().env.debug

        var enabledHttpDnsSp by SpBooleanDelegate(
            { BaseContext.get() },
            SP_NAMESPACE,
            defaultEnableHttpDns,
            SP_KEY_ENABLE_ALL_DEBUG_MODE
        )
    }

    override fun needHttpDns(req: Request): Boolean {
        // The request is not inspected, so changing the stored switch affects all later requests
        // at once.
        return enabledHttpDnsSp
    }
}
