/*
 * Handles the ui routeToHome bridge call: clears the main activity's deep link on the main
 * dispatcher and resolves.
 */
package com.tencent.blackkey.bridge.ui

import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.frontend.usecase.main.MainActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@BridgeMethod(method = "routeToHome", namespace = "ui")
class RouteToHomeExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {

    override fun doExecute() {
        MainScope().launch {
            MainActivity.mooMainActivity?.get()?.tryClearDeepLink()
        }
        // Runs before the launched block, so resolving never waits for the deep link to be
        // cleared.
        resolve()
    }
}
