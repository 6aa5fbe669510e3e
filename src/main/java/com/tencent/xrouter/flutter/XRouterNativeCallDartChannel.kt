/*
 * Lets native code call handlers written in Dart. A Dart "registerDartPlugin" call registers a
 * router plugin for a URL. Every request the router later sends to that plugin is forwarded over
 * the same JSON method channel as a method named by the URL, and Dart's reply completes an
 * XFuture. The pointer returned by registration is kept per URL in a map guarded by mObject, and
 * "unRegisterDartPlugin" hands it back to XRouter and drops the entry. Except for unknown methods,
 * replies to Dart are posted to the main thread.
 */
package com.tencent.xrouter.flutter

import com.tencent.xrouter.XRouter
import com.tencent.xrouter.callback.IPluginFunction
import com.tencent.xrouter.callback.PluginFunction
import com.tencent.xrouter.flutter.log.Log
import com.tencent.xrouter.future.XFuture
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONException
import org.json.JSONObject

class XRouterNativeCallDartChannel(messenger: BinaryMessenger?) : MethodChannel.MethodCallHandler {

    companion object {
        private const val CHANNEL_BRIDGE = "native/xrouternativecalldart"
        private const val TAG = "XRouterNativeCallDartChannel"
    }

    private var methodchannel: MethodChannel? = null
    /**
     * Maps each URL to the nonzero pointer from XRouter.registerPlugin. Registering the same URL
     * again overwrites the earlier pointer, so only the latest one can be unregistered.
     */
    private var mMapOfEventToken = HashMap<String, Long>()
    /**
     * Lock for every read and write of mMapOfEventToken.
     */
    private val mObject = Object()

    init {
        methodchannel = MethodChannel(messenger, CHANNEL_BRIDGE, JSONMethodCodec.INSTANCE)
        methodchannel?.setMethodCallHandler(this)
    }

    /**
     * Returns 0 when the URL has no entry. This matches the value registerDartPlugin treats as
     * failure, so 0 means "not registered" to callers.
     */
    private fun getPtrFromMap(event: String): Long {
        var ptr: Long = 0
        synchronized(mObject) {
            ptr = mMapOfEventToken.get(event) ?: 0
        }
        return ptr
    }

    private fun insertToMap(event: String, pointer: Long) {
        synchronized(mObject) {
            mMapOfEventToken[event] = pointer
        }
    }

    private fun removeFromMap(event: String) {
        synchronized(mObject) {
            mMapOfEventToken.remove(event)
        }

    }

    private fun registerDartPlugin(url: String): Boolean {
        // Each registration gets its own Plugin wrapping this channel. A zero pointer means
        // failure and is never stored.
        val ptr = XRouter.registerPlugin(url, 1, PluginFunction(Plugin(methodchannel)))
        if (ptr != 0L) {
            insertToMap(url, ptr)
            return true
        }
        return false
    }

    /**
     * A URL with no stored pointer is ignored, and the Dart caller still receives success(true).
     */
    private fun unRegisterDartPlugin(url: String) {
        val ptr = getPtrFromMap(url)
        if (ptr != 0L) {
            XRouter.unregisterPlugin(url, ptr)
            removeFromMap(url)
        }

    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val method = call.method
        val argus = call.arguments
        Log.i(TAG, "onMethod '${method}' with args: ${argus}")
        when(method) {
            "registerDartPlugin" -> {
                val url = call.argument<String>("url")
                if (null == url) {
                    Log.e(TAG, "Invalid registerDartPlugin url!")
                    XRouterHelper.runOnMainThread {
                        result.error(XRouterError.INVALID_EVENT.code.toString(), XRouterError.INVALID_EVENT.msg, "")
                    }
                    return
                }
                if (false == registerDartPlugin(url)) {
                    Log.e(TAG, "registerDartPlugin [${url}] fail!")
                    XRouterHelper.runOnMainThread {
                        result.error(XRouterError.ERROR_REGISTER_DART_PLUGIN.code.toString(), XRouterError.ERROR_REGISTER_DART_PLUGIN.msg, "")
                    }
                    return
                }
                XRouterHelper.runOnMainThread {
                    result.success(true)
                }
            }
            "unRegisterDartPlugin" -> {
                val url = call.argument<String>("url")
                if (null == url) {
                    Log.w(TAG, "Invalid unRegisterDartPlugin url!")
                    XRouterHelper.runOnMainThread {
                        result.error(XRouterError.INVALID_EVENT.code.toString(), XRouterError.INVALID_EVENT.msg, "")
                    }
                    return
                }
                unRegisterDartPlugin(url)
                XRouterHelper.runOnMainThread {
                    result.success(true)
                }
            }
            else -> {
                Log.w(TAG, "Invalid request method!")
                result.error(XRouterError.INVALID_METHOD.code.toString(), XRouterError.INVALID_METHOD.msg, "")
            }
        }
    }

    /**
     * The router adapter for one registered URL. It holds the channel captured at registration
     * time.
     */
    private class Plugin constructor (inputMethodChannel: MethodChannel?) : IPluginFunction {
        var methodChannel: MethodChannel? = inputMethodChannel

        @Throws(JSONException::class)
        override fun request(context: String, url: String, request: String): XFuture {
            val future = XFuture()
            val inputParams = JSONObject()
            inputParams.put("request", request)
            inputParams.put("context", context)
            inputParams.put("url", url)
            XRouterHelper.runOnMainThread {
                // The Dart side dispatches on the URL as the method name and receives the request,
                // context and url fields as a JSON object.
                methodChannel?.invokeMethod(url, inputParams, object : MethodChannel.Result {
                    override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                        Log.e(TAG, "XRouterNativeCallDart invokeMethod error $errorCode, $errorMessage, $errorDetails")
                        future.set("XRouterNativeCallDart invokeMethod error[${url}]")
                    }

                    override fun notImplemented() {
                        Log.e(TAG, "XRouterNativeCallDart notImplemented error")
                        future.set("XRouterNativeCallDart notImplemented error[${url}]")
                    }

                    override fun success(result: Any?) {
                        if (result is String) {
                            Log.d(TAG, "[$url] result = [$result]")
                            future.set(result.toString())
                            return
                        }
                        Log.e(TAG, "[$url] result = [$result] but result is not string object")
                        // A non-string result is stringified. A null result becomes the text
                        // "null".
                        future.set(result.toString())

                    }

                })
            }
            return future
        }
    }
}
