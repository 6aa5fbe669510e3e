/*
 * Handles the ui/drawFirstFrame bridge call by resolving it at once with no arguments and doing no
 * other work.
 */
package com.tencent.blackkey.bridge.ui

import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor

@BridgeMethod(namespace = "ui", method = "drawFirstFrame")
class DrawFirstFrameExecutor(context: String, commandUrl: String, paramsString: String) :
    ApiExecutor(context, commandUrl, paramsString) {
    override fun doExecute() {
        resolve()
    }
}
