/*
 * Handles "other/permissions" by creating a fresh PermissionsAction from name, param and requestId
 * and returning its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.other.PermissionsAction
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object PermissionsHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return PermissionsAction(name, param, requestId).execute()
    }
}
