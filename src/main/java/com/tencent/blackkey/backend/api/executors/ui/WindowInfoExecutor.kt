/*
 * Answers the ui.windowInfo call named by the annotation: execute reads the status bar and
 * navigation bar heights from WindowInfoEventHost and resolves with both in one JSON object.
 */
package com.tencent.blackkey.backend.api.executors.ui

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.events.WindowInfoEventHost
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor

@Executor(namespace = "ui", method = "windowInfo")
class WindowInfoExecutor(context: String, commandUrl: String, paramsString: String)
    : BaseApiExecutor(context, commandUrl, paramsString) {

    override fun execute() {
        val json = JsonObject()
        json.addProperty("statusBarHeight", WindowInfoEventHost.gStatusBarHeight())
        json.addProperty("navigationBarHeight", WindowInfoEventHost.gNavigationBarHeight())
        // The reply carries exactly the keys statusBarHeight and navigationBarHeight, so callers
        // must read these names.
        resolve(data = json)
    }
}
