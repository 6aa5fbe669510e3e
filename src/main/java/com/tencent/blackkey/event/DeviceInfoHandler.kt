/*
 * Handles "other/deviceInfo" with a fresh DeviceInfoAction made from name, param and requestId and
 * returns its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.other.DeviceInfoAction
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object DeviceInfoHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return DeviceInfoAction(name, param, requestId).execute()
    }
}
