/*
 * Returns the mini bar bottom offset last stored by SetMiniBarExecutor as dp2bottom in the result
 * payload. The value is -1 until a set call finds MainActivity.
 */
package com.tencent.blackkey.backend.api.executors.ui

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor

@Executor(namespace = "ui", method = "getMiniBar")
open class GetMiniBarExecutor(context: String, commandBase: String, paramsString: String) : BaseApiExecutor(context, commandBase, paramsString) {

    override fun execute() {
        JsonObject().apply {
            addProperty("dp2bottom", SetMiniBarExecutor.getMinibarBottom())
        }.also {
            resolve(0, "", it)
        }
    }
}
