/*
 * Connects Dart code to XRouter over one Flutter MethodChannel that uses the JSON codec. Dart
 * calls registerDartPlugin or unRegisterDartPlugin with a url. Registering asks XRouter for a
 * plugin id and keeps it in registeredPlugins, guarded by lock, so that unregistering can pass the
 * same id back. When XRouter later invokes that plugin, DartPluginCallback sends the request to
 * Dart as a method named after the url and completes an XFuture with Dart's reply. Replies to Dart
 * and outgoing calls go through ThreadUtil.runOnMainThread.
 */
package com.tencent.xrouter.channel

import com.tencent.xrouter.XRouter
import com.tencent.xrouter.callback.PluginFunction
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.log.LogFacade
import com.tencent.xrouter.future.XFuture
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.HashMap
import org.json.JSONObject

class NativeCallDartChannel(messenger: BinaryMessenger) : MethodChannel.MethodCallHandler {
    /**
     * Created in init and captured by each DartPluginCallback at registration, so every registered
     * plugin sends to Dart on this channel.
     */
    private var channel: MethodChannel? = null
    /**
     * Maps each url to its XRouter plugin id; registering the same url twice keeps only the newer
     * id.
     */
    private val registeredPlugins: MutableMap<String, Long> = HashMap()
    private val lock = Any()
    /**
     * Each known branch returns after replying, so only unknown or null method names reach the
     * INVALID_METHOD reply at the end, and each call gets exactly one reply.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val method: String? = call.method
        val arguments: Any? = call.arguments
        LogFacade.instance.info(
            TAG,
            "onMethod '$method' with args: $arguments"
        )
        when (method) {
            "registerDartPlugin" -> {
                // A missing url key gives null here, and Dart then gets an INVALID_EVENT error.
                val url = call.argument<String>("url")
                if (url == null) {
                    LogFacade.instance.error(TAG, "Invalid registerDartPlugin url!")
                    ThreadUtil.runOnMainThread(
                        Runnable {
                            result.error(
                                ErrorCode.INVALID_EVENT.code.toString(),
                                ErrorCode.INVALID_EVENT.msg,
                                ""
                            )
                        }
                    )
                    return
                }
                // False when XRouter returns plugin id 0.
                val success = registerPlugin(url)
                if (!success) {
                    LogFacade.instance.error(TAG, "registerDartPlugin [$url] fail!")
                    ThreadUtil.runOnMainThread(
                        Runnable {
                            result.error(
                                ErrorCode.ERROR_REGISTER_DART_PLUGIN.code.toString(),
                                ErrorCode.ERROR_REGISTER_DART_PLUGIN.msg,
                                ""
                            )
                        }
                    )
                } else {
                    ThreadUtil.runOnMainThread(Runnable { result.success(true) })
                }
                // Without this return the code would fall through to the end and also send
                // INVALID_METHOD.
                return
            }
            "unRegisterDartPlugin" -> {
                val url = call.argument<String>("url")
                if (url == null) {
                    LogFacade.instance.warn(TAG, "Invalid unRegisterDartPlugin url!")
                    ThreadUtil.runOnMainThread(
                        Runnable {
                            result.error(
                                ErrorCode.INVALID_EVENT.code.toString(),
                                ErrorCode.INVALID_EVENT.msg,
                                ""
                            )
                        }
                    )
                    return
                }
                // An unknown url does nothing here, but Dart still gets true.
                unregisterPlugin(url)
                ThreadUtil.runOnMainThread(Runnable { result.success(true) })
                return
            }
        }
        LogFacade.instance.warn(TAG, "Invalid request method!")
        // Unlike the other replies, this one is sent on the calling thread instead of being posted
        // to the main thread.
        result.error(
            ErrorCode.INVALID_METHOD.code.toString(),
            ErrorCode.INVALID_METHOD.msg,
            ""
        )
    }

    private fun registerPlugin(url: String): Boolean {
        // The callback holds the current channel, so each time XRouter invokes this url the call
        // is routed back to Dart.
        val pluginId: Long = XRouter.registerPlugin(
            url, 1, PluginFunction(DartPluginCallback(channel))
        )
        if (pluginId != 0L) {
            storePluginId(url, pluginId)
            return true
        }
        return false
    }

    private fun unregisterPlugin(url: String) {
        val pluginId = getPluginId(url)
        if (pluginId != 0L) {
            XRouter.unregisterPlugin(url, pluginId)
            removePluginId(url)
        }
    }

    /**
     * Returns 0 for a url with no stored id, which unregisterPlugin treats as not registered.
     */
    private fun getPluginId(url: String): Long {
        synchronized(lock) {
            return registeredPlugins[url] ?: 0L
        }
    }

    private fun storePluginId(url: String, pluginId: Long) {
        synchronized(lock) {
            registeredPlugins.put(url, pluginId)
        }
    }

    private fun removePluginId(url: String) {
        synchronized(lock) { registeredPlugins.remove(url) }
    }

    private class DartPluginCallback(private val channel: MethodChannel?) : PluginFunctionHandler {
        /**
         * Returns the XFuture at once, and one of the Result callbacks below completes it later on
         * the main thread. For url page/a, Dart receives method page/a with arguments such as
         * {"request": "...", "context": "...", "url": "page/a"}. When channel is null, nothing is
         * sent.
         */
        override fun invoke(context: String, url: String, request: String): XFuture? {
            val completableFuture: XFuture = XFuture()
            val obj = JSONObject()
            obj.put("request", request)
            obj.put("context", context)
            obj.put("url", url)
            ThreadUtil.runOnMainThread(
                Runnable {
                    channel?.invokeMethod(
                        url,
                        obj,
                        object : MethodChannel.Result {
                            override fun success(result: Any?) {
                                // A reply that is not a string is logged as an error but still
                                // used through toString, so a null reply completes the future with
                                // the text "null" and a reply of 42 with "42".
                                if (result is String) {
                                    LogFacade.instance.debug(
                                        TAG,
                                        "[$url] result = [$result]"
                                    )
                                    completableFuture.set(result.toString())
                                } else {
                                    LogFacade.instance.error(
                                        TAG,
                                        "[$url] result = [$result] but result is not string object"
                                    )
                                    completableFuture.set(result.toString())
                                }
                            }

                            override fun error(
                                errorCode: String,
                                errorMessage: String?,
                                errorDetails: Any?
                            ) {
                                LogFacade.instance.error(
                                    TAG,
                                    "XRouterNativeCallDart invokeMethod error $errorCode, $errorMessage, $errorDetails"
                                )
                                // Errors never surface as exceptions: the future completes with a
                                // text naming the url, so callers see a failure only as this
                                // string.
                                completableFuture.set("XRouterNativeCallDart invokeMethod error[$url]")
                            }

                            override fun notImplemented() {
                                LogFacade.instance.error(
                                    TAG,
                                    "XRouterNativeCallDart notImplemented error"
                                )
                                completableFuture.set("XRouterNativeCallDart notImplemented error[$url]")
                            }
                        })
                }
            )
            return completableFuture
        }
    }

    init {
        // The Dart side must use the same channel name and the JSON codec, or its calls never
        // arrive here.
        channel = MethodChannel(messenger, CHANNEL_NAME, JSONMethodCodec.INSTANCE)
        channel?.setMethodCallHandler(this)
    }

    companion object {
        private const val TAG = "XRouterNativeCallDartChannel"
        private const val CHANNEL_NAME = "native/xrouternativecalldart"
    }
}
