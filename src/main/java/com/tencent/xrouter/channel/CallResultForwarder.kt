/*
 * Forwards the native router's result to the Dart caller: the response, context and url are packed
 * into one JSON object and sent as a channel success, or as an INVALID_RESPONSE error when
 * building the JSON fails.
 */
package com.tencent.xrouter.channel

import com.tencent.xrouter.callback.PluginResultListener
import com.tencent.xrouter.log.LogFacade
import io.flutter.plugin.common.MethodChannel
import org.json.JSONException
import org.json.JSONObject

internal class CallResultForwarder(private val result: MethodChannel.Result) : PluginResultListener {
    override fun onResult(context: String?, url: String?, response: String?) {
        LogFacade.instance.info(TAG, "call on success: [$response]")
        val json = JSONObject()
        try {
            json.put("result", response)
            json.put("context", context)
            json.put("url", url)
            // Both replies are posted through ThreadUtil rather than sent on the thread that
            // delivered the result.
            ThreadUtil.post {
                result.success(json)
            }
        } catch (e: JSONException) {
            LogFacade.instance.error(TAG, "json op failed [$response]")
            ThreadUtil.post {
                result.error(
                    ErrorCode.INVALID_RESPONSE.code.toString(),
                    ErrorCode.INVALID_RESPONSE.msg,
                    e.message
                )
            }
            // JSON 转换失败了
        }
    }

    companion object {
        private const val TAG = "XRouterChannelHandler"
    }
}
