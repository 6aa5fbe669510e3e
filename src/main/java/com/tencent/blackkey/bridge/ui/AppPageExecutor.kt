/*
 * Handles the ui/appPage bridge call, which opens a page by name. doExecute checks and normalises
 * the incoming JSON, turns it into a map and passes it to openPage. openPage either brings back an
 * existing home route or asks FlutterPageRouter to open the page. The call resolves with 0 when a
 * page opened, 1 when the router declines or anything throws, and -1 on bad input.
 */
package com.tencent.blackkey.bridge.ui

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.route.FlutterPageRouter
import com.tencent.blackkey.backend.route.RouteWithTimeOutManager
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.blackkey.migration.hashMapWorkaroundGson
import com.tencent.blackkey.migration.getJsonObject
import com.tencent.blackkey.migration.getString
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@BridgeMethod(namespace = "ui", method = "appPage")
open class AppPageExecutor(context: String, commandUrl: String, paramsString: String) :
    ApiExecutor(context, commandUrl, paramsString) {

    override fun isSkipDebugCheck(): Boolean = true

    private fun scheduleDelayedCallback() {
        GlobalScope.launch {
            delay(500)
            AsyncRunner.runOnIo {
            }
        }
    }


    /**
     * @return 页面拉起成功返回 true
     */
    fun openPage(pageName: String, params: Map<String, Any?>): Boolean {
        // The home route is reused only when it is already in the stack. Every other route is
        // closed on the IO runner, and ui/home is registered with this executor's own params
        // rather than the params argument.
        return if (pageName == "route_home" && FlutterPageRouter.hasRouteNamed(pageName)) {
            AsyncRunner.runOnIo {
                FlutterPageRouter.closeRoutesExcept(pageName)
                scheduleDelayedCallback()
                BaseContext
                    .get()
                    .loadManager(RouteWithTimeOutManager::class.java)
                    .addCall("ui/home", this.params) { _, _, _ -> }
            }
            // True is returned before the queued work has run.
            true
        } else {
            @Suppress("UNCHECKED_CAST")
            FlutterPageRouter.openPageByUrl(pageName, params as Map<String, Any>)
        }
    }

    override fun doExecute() {
        val pageName = paramsJson.getString(KEY_PAGE_NAME)
        /**
         * 支持 `params` 不存在时只传递 pageName
         */
        if (paramsJson.has(KEY_PARAMS) && paramsJson.getJsonObject(KEY_PARAMS) == null && paramsJson[KEY_PARAMS] !is JsonNull) {
            return resolve(-1, "AppPageExecutor field \'params\' is not a Object")
        }

        val hybridParams = paramsJson.getJsonObject(KEY_PARAMS) ?: JsonObject()
        if (pageName.isEmpty()) return resolve(-1, "AppPageExecutor empty pageName: $pageName")
        try {
            // Replaces params with the normalised object, so the map built next always holds an
            // object under params, next to pageName and any other top-level fields.
            paramsJson.remove(KEY_PARAMS)
            paramsJson.add(KEY_PARAMS, hybridParams)
            // If Gson does not yield a HashMap, the safe cast gives null and openPage receives an
            // empty map.
            val jsonParams = hashMapWorkaroundGson.fromJson(paramsJson, HashMap::class.java) as? HashMap<String, Any?>
            val result: Boolean = openPage(pageName, jsonParams.orEmpty())
            resolve(if (result) 0 else 1)
        } catch (e: Throwable) {
            resolve(1, buildMessageChain(e))
        }
    }

    companion object {
        private const val KEY_PAGE_NAME = "pageName"
        private const val KEY_PARAMS = "params"
    }
}
