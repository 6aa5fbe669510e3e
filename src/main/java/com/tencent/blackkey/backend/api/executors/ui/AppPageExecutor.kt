/*
 * Opens an in-app page by name through PageRouter and passes the whole request JSON to it as a
 * map. The params field is checked and normalised before the conversion. The router's boolean
 * result becomes result code 0 or 1.
 */
package com.tencent.blackkey.backend.api.executors.ui

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.backend.route.PageRouter
import com.tencent.blackkey.utils.chainedMessage
import com.tencent.blackkey.utils.hashMapWorkaroundGson
import com.tencent.blackkey.utils.optJsonObject
import com.tencent.blackkey.utils.optString
import java.lang.reflect.Type

/**
 * 按页面名打开App内页面
 */
@Executor(namespace = "ui", method = "appPage")
open class AppPageExecutor(context: String, commandBase: String, paramsString: String) : BaseApiExecutor(context, commandBase, paramsString) {
    override fun execute() {
        val pageName = paramsJson.optString("pageName")
        // A params field that is present but is neither an object nor JSON null fails with -1. A
        // missing or null params becomes an empty object, so {"params":5} is rejected while
        // {"params":null} goes on with {}.
        val pageParams = if (paramsJson.has("params") && paramsJson.optJsonObject("params") == null
            && paramsJson["params"] !is JsonNull) {
            resolve(-1, "AppPageExecutor field 'params' is not a Object")
            return
        } else {
            paramsJson.optJsonObject("params") ?: JsonObject()
        }

        if (pageName.isEmpty()) {
            resolve(-1, "AppPageExecutor empty pageName: $pageName")
            return
        }

        try {
            // Writes the normalised object back into paramsJson, so the map given to the router
            // always has a params entry that is an object.
            paramsJson.remove("params")
            paramsJson.add("params", pageParams)

            val map = hashMapWorkaroundGson.fromJson<HashMap<String, Any>?>(paramsJson, HashMap::class.java as Type)
            PageRouter.openPageByUrl(pageName, map ?: emptyMap()).let {
                if (it) {
                    resolve(0)
                } else {
                    resolve(1)
                }
            }
        } catch (t: Throwable) {
            resolve(1, t.chainedMessage)
        }
    }

    override val allowDeepLink: Boolean = true
}
