/*
 * Asks the router's context module to queue a native dialog, sending the UpdateAction as JSON and
 * logging whatever the callback returns.
 */
package com.tencent.blackkey.migration

import com.google.gson.JsonObject
import com.tencent.blackkey.component.logger.L
import com.tencent.xrouter.XRouter
import com.tencent.xrouter.callback.PluginCallback
import com.tencent.xrouter.callback.PluginResultListener

object NativeDialogUtils {
    
    fun showNativeDialog(nativeDialogType: UpdateAction) {
        val logTag = "NativeDialogUtils"

        L.info(logTag, "showNativeDialogOnFlutter nativeDialogType.name = ${nativeDialogType.name}")

        val jsonObject = JsonObject()
        // The ordinal is sent, not the name, so reordering UpdateAction's constants changes the
        // number sent.
        jsonObject.addProperty("nativeDialogType", nativeDialogType.ordinal)

        XRouter.call("context",
                "ui/insertNativeDialogToQueue",
                jsonObject.toString(),
                PluginCallback(object : PluginResultListener {
                    override fun onResult(moduleName: String?, property: String?, data: String?) {
                        L.info(logTag, "insertNativeDialogToQueue callback result = $data")
                    }

                }))

    }

}
