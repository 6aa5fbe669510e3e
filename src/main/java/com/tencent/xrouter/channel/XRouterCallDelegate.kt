/*
 * Passes a Dart call request to XRouter.call with a callback that forwards the later result to the
 * channel.
 */
package com.tencent.xrouter.channel

import com.tencent.xrouter.XRouter
import com.tencent.xrouter.callback.PluginCallback
import io.flutter.plugin.common.MethodChannel

class XRouterCallDelegate : XRouterChannelHandler.CallHandler {
    override fun call(context: String?, url: String, request: String?, result: MethodChannel.Result) {
        val code: Int = XRouter.call(context, url, request,
            PluginCallback(CallResultForwarder(result))
        )
        // A non-zero code is reported at once as an error carrying that code, sent directly rather
        // than posted through ThreadUtil.
        if (0 != code) {
            result.error(code.toString(), ErrorCode.ROUTER_CALL_FAILED.msg, "")
        }
    }
}
