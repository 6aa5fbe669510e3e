/*
 * Receives method calls from Dart on the native/xrouter channel using the JSON codec and hands
 * valid call requests to a pluggable CallHandler. Only the method named call is served; it needs a
 * url argument, while context and request may be null. Each rejection is logged and answered
 * through a runnable posted to ThreadUtil, while accepted calls leave the reply to the handler.
 */
package com.tencent.xrouter.channel

import com.tencent.xrouter.log.LogFacade
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class XRouterChannelHandler(messenger: BinaryMessenger) : MethodChannel.MethodCallHandler {
    /**
     * Set through setHandler; while null, every incoming call gets notImplemented.
     */
    private var handler: CallHandler? = null

    init {
        val channel = MethodChannel(
            messenger, "native/xrouter",
            JSONMethodCodec.INSTANCE
        )
        // Registering in init means calls can arrive as soon as the object exists, possibly before
        // setHandler.
        channel.setMethodCallHandler(this)
    }

    interface CallHandler {
        fun call(context: String?, url: String, request: String?, callback: MethodChannel.Result)
    }

    fun setHandler(handler: CallHandler?) {
        this.handler = handler
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val handler = handler
        if (null == handler) {
            LogFacade.instance.error(TAG, "Method handler not set!")
            ThreadUtil.post(HandlerNotSetRunnable(result))
            return
        }
        val function = call.method
        val arguments = call.arguments
        LogFacade.instance.info(TAG, "onMethod '$function' with args: $arguments")
        if ("call" != function) {
            LogFacade.instance.error(TAG, "func [$function] not implement!")
            ThreadUtil.post(CallNotImplementedRunnable(call, result))
            return
        }
        val url: String? = call.argument<Any>("url") as String?
        if (null == url) {
            LogFacade.instance.error(TAG, "Invalid request url!")
            ThreadUtil.post(InvalidUrlRunnable(call, result))
            return
        }
        val context: String? = call.argument<Any>("context") as String?
        val request: String? = call.argument<Any>("request") as String?
        handler.call(context, url, request, result)
    }

    companion object {
        private const val TAG = "XRouterChannel"
    }
}
