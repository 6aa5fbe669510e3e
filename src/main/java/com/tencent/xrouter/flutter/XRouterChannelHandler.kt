/*
 * Implements the channel's call hook by passing context, url and request to XRouter.call. The
 * callback it supplies packs the answer into a JSON object holding result, context and url, then
 * replies to Flutter on the main thread.
 */
package com.tencent.xrouter.flutter

import com.tencent.xrouter.XRouter
import com.tencent.xrouter.callback.IPluginCallback
import com.tencent.xrouter.callback.PluginCallback
import com.tencent.xrouter.flutter.log.Log
import io.flutter.plugin.common.MethodChannel
import org.json.JSONException
import org.json.JSONObject

class XRouterChannelHandler : XRouterChannel.XRouterMethodCallHandler {
    private val TAG = "XRouterChannelHandler"

    override fun call(context: String?, url: String, request: String?, result: MethodChannel.Result) {
        val err = XRouter.call(context, url, request, PluginCallback(object : IPluginCallback {
            override fun response(callContext: String?, callUrl: String?, ret: String) {
                Log.i(TAG, "call on success: [$ret]")
                val response = JSONObject()
                try {
                    response.put("result", ret)
                    response.put("context", callContext)
                    response.put("url", callUrl)
                    XRouterHelper.runOnMainThread(Runnable{result.success(response)})
                } catch (e: JSONException) {
                    Log.e(TAG, "json op failed [$ret]")
                    XRouterHelper.runOnMainThread(Runnable { result.error(XRouterError.INVALID_RESPONSE.code.toString(), XRouterError.INVALID_RESPONSE.msg, e.message)})
                }
            }
        }))
        // A nonzero code from XRouter.call is reported immediately. The code itself becomes the
        // error code string (5 becomes "5"), paired with ROUTER_CALL_FAILED's message.
        if (err != 0) {
            result.error(err.toString(), XRouterError.ROUTER_CALL_FAILED.msg, "")
        }
    }

}
