/*
 * Receives Flutter method calls on a JSON-coded MethodChannel and forwards the "call" method to a
 * pluggable handler. The init block registers this object on the channel. Until
 * setXRouterMethodCallHandler supplies a handler, every call is answered notImplemented. Replies
 * made here are posted through XRouterHelper.runOnMainThread, while for a valid call the Result is
 * handed to the handler, which must reply itself.
 */
package com.tencent.xrouter.flutter

import com.tencent.xrouter.flutter.log.Log
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/**
 *  flutter 调用原生
 */
class XRouterChannel(messenger: BinaryMessenger?) : MethodCallHandler {
    private val TAG = "XRouterChannel"
    private val CHANNEL_BRIDGE = "native/xrouter"
    private var mMethodHandler: XRouterMethodCallHandler? = null

    interface XRouterMethodCallHandler {
        fun call(context: String?, url: String, request: String?, result: Result)
    }

    fun setXRouterMethodCallHandler(xRouterMethodCallHandler: XRouterMethodCallHandler?) {
        mMethodHandler = xRouterMethodCallHandler
    }

    /**
     * Checked before the let so that a missing handler still produces a reply instead of leaving
     * the Flutter side waiting.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        if (null == mMethodHandler) {
            Log.e(TAG, "Method handler not set!")
            XRouterHelper.runOnMainThread(Runnable { result.notImplemented() })
            return
        }

        mMethodHandler?.let {
            val method = call.method
            val args = call.arguments

            Log.i(TAG, "onMethod '$method' with args: $args")
            // Only "call" is routed. A missing url answers INVALID_URL with its code as a string,
            // for example "10000", while a null context or request is passed on as null.
            if ("call" == method) {
                // context, url. request
                val url = call.argument<String?>("url")
                if (null != url) {
                    it.call(call.argument<String?>("context"), url, call.argument<String?>("request"), result)
                } else {
                    Log.e(TAG, "Invalid request url!")
                    XRouterHelper.runOnMainThread(Runnable { result.error(XRouterError.INVALID_URL.code.toString(), XRouterError.INVALID_URL.msg, "")})
                }
            } else {
                Log.e(TAG, "func [$method] not implement!")
                XRouterHelper.runOnMainThread(Runnable { result.notImplemented() })
            }
        }

    }

    init {
        // Because this runs at construction, the channel can deliver calls before any handler is
        // set.
        val jsChannel = MethodChannel(messenger, CHANNEL_BRIDGE, JSONMethodCodec.INSTANCE)
        jsChannel.setMethodCallHandler(this)
    }
}
