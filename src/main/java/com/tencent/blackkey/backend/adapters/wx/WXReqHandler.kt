/*
 * Default RequestHandler that logs each request's type and reports it as handled by returning
 * true, without otherwise acting on it.
 */
package com.tencent.blackkey.backend.adapters.wx

import android.app.Activity
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.component.logger.L
import com.tencent.mm.opensdk.modelbase.BaseReq

@Implementation
class WXReqHandler : RequestHandler {
    companion object {

    }
    override fun handleRequest(activity: Activity, req: BaseReq): Boolean {
        L.log("PlatformWXAPIConfig", "handleReqFromWx reqType: ${req.type}")
        return true
    }
}
