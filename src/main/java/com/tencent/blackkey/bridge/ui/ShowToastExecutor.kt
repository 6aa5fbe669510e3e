/*
 * Handles the ui showToast bridge call: a non-empty message is toasted and resolves, an empty one
 * resolves -1 with an error text.
 */
package com.tencent.blackkey.bridge.ui

import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.frontend.widget.ToastHelper
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.blackkey.migration.getString

@BridgeMethod(method = "showToast", namespace = "ui")
class ShowToastExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {
    override fun doExecute() {
        val content = paramsJson.getString("message")
        if (content.isNotEmpty()) {
            // Posted through AsyncRunner.runOnIo, so resolve does not wait for the toast.
            AsyncRunner.runOnIo { ToastHelper.show(content) }
            resolve()
        } else {
            resolve(-1, "message cannot be empty!")
        }
    }
}
