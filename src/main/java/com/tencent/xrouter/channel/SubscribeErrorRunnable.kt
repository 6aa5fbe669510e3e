/*
 * Replies with an ERROR_SUBSCRIBE_EVENT error whose details name the event, posted by
 * XRouterEventChannelHandler when the delegate's subscribe returns the failure token -1.
 */
package com.tencent.xrouter.channel

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

internal class SubscribeErrorRunnable(
        private val event: String,
        channel: XRouterEventChannelHandler,
        call: MethodCall,
        private val result: MethodChannel.Result
) : Runnable {
    override fun run() {
        result.error(
                ErrorCode.ERROR_SUBSCRIBE_EVENT.code.toString(),
                ErrorCode.ERROR_SUBSCRIBE_EVENT.msg,
                "subscribeEvent error [$event]"
        )
    }
}
