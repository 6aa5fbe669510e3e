/*
 * Bridges Flutter event subscriptions to a native handler over two JSON-coded channels. A
 * MethodChannel carries subscribeEvent and unSubscribeEvent calls, and an EventChannel passes
 * listen and cancel to the same handler, which receives the EventSink. For each event id, the
 * token the handler returns is kept in a map guarded by mObject, so a later unsubscribe can hand
 * that token back. Until setXRouterEventCallHandler is called, method calls are answered
 * notImplemented and stream callbacks do nothing.
 */
package com.tencent.xrouter.flutter

import com.tencent.xrouter.flutter.log.Log
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class XRouterEventBusChannel(messenger: BinaryMessenger?) : MethodCallHandler, EventChannel.StreamHandler {
    private val TAG = "XRouterEventBusChannel"
    private val CHANNEL_BRIDGE = "native/xrouterEventMethod"
    private val CHANNEL_EVENT_BRIDGE = "native/xrouterEvent"
    private var mEventHandler: XRouterEventCallHandler? = null

    interface XRouterEventCallHandler {
        /**
         * onMethodCall treats -1 as failure. A token of 0 would be stored, but it reads back as
         * absent, because getTokenFromMap uses 0 to mean no entry.
         */
        fun subscribeEvent(eventId: String): Long
        fun unSubscribeEvent(eventId: String, token: Long)
        fun onListen(eventSink: EventChannel.EventSink?)
        fun onCancel()
    }

    fun setXRouterEventCallHandler(xRouterEventCallHandler: XRouterEventCallHandler) {
        mEventHandler = xRouterEventCallHandler
    }

    override fun onCancel(arguments: Any?) {
        mEventHandler?.let {
            it.onCancel()
        }
    }

    /**
     * This sink is the handler's only route for pushing events back to Flutter, and the Dart-side
     * arguments are ignored.
     */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        Log.w(TAG, "onListen(arguments called")
        mEventHandler?.let {
            it.onListen(events)
        }
    }

    /**
     * Checked before the let so that a missing handler still produces a notImplemented reply.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        if (null == mEventHandler) {
            Log.e(TAG, "Method handler not set!")
            XRouterHelper.runOnMainThread(Runnable { result.notImplemented() })
            return
        }

        mEventHandler?.let {
            val method = call.method
            val args = call.arguments

            Log.i(TAG, "onMethod '$method' with args: $args")
            when (method) {
                // eventId
                "subscribeEvent" -> {
                    val eventId = call.argument<String?>("event")
                    if (eventId != null) {
                        val token = it.subscribeEvent(eventId)
                        // -1 marks a failed subscription. Any other token is kept per eventId, and
                        // subscribing the same eventId again unsubscribes and replaces the earlier token.
                        if (token != -1L) {
                            val oldToken = getTokenFromMap(eventId)
                            // If the handler returns the same token again, nothing is unsubscribed
                            // and the entry is simply rewritten.
                            if (0L != oldToken && oldToken != token) {
                                it.unSubscribeEvent(eventId, oldToken)
                            }
                            // 保存token
                            insertToMap(eventId, token)
                            XRouterHelper.runOnMainThread(Runnable { result.success(true) })
                        } else {
                            Log.e(TAG, "subscribeEvent error [$eventId]")
                            XRouterHelper.runOnMainThread(Runnable { result.error(XRouterError.ERROR_SUBSCRIBE_EVENT.code.toString(), XRouterError.ERROR_SUBSCRIBE_EVENT.msg, "subscribeEvent error [$eventId]")})
                        }
                    } else {
                        Log.e(TAG, "Invalid request event!")
                        XRouterHelper.runOnMainThread(Runnable { result.error(XRouterError.INVALID_EVENT.code.toString(), XRouterError.INVALID_EVENT.msg, "")})
                    }
                }
                "unSubscribeEvent" -> {
                    val eventId = call.argument<String?>("event")
                    if (eventId != null) {
                        // 通过token反订阅
                        val token = getTokenFromMap(eventId)
                        // With no stored token the handler is not called, yet Flutter still gets
                        // success(true), so a repeated unsubscribe also reports true.
                        if (0L != token) {
                            it.unSubscribeEvent(eventId, token)
                            removeFromMap(eventId)
                        } else {
                            Log.e(TAG, "can not find [$eventId] token")
                        }

                        XRouterHelper.runOnMainThread(Runnable { result.success(true) })
                    } else {
                        Log.e(TAG, "Invalid request event!")
                        XRouterHelper.runOnMainThread(Runnable { result.error(XRouterError.INVALID_EVENT.code.toString(), XRouterError.INVALID_EVENT.msg, "")})
                    }
                }
                else -> {
                    Log.e(TAG, "function [$method] not implement")
                    XRouterHelper.runOnMainThread(Runnable { result.notImplemented() })
                }
            }
        }
    }

    // eventId -> token
    private val mMapOfEventToken: MutableMap<String?, Long?> = HashMap<String?, Long?>()

    /**
     * Both lookups happen inside the lock, so the entry cannot vanish between the null check and
     * the read. A missing entry or a stored null both come back as 0.
     */
    private fun getTokenFromMap(eventId: String?): Long {
        synchronized(mObject) {
            return if (mMapOfEventToken.get(eventId) != null) {
                mMapOfEventToken.get(eventId)!!
            } else {
                0L
            }
        }
    }

    /**
     * A second insert for the same event id replaces the earlier token; onMethodCall unsubscribes
     * the old one before calling this.
     */
    private fun insertToMap(eventName: String?, token: Long?) {
        synchronized(mObject) {
            // 保存一份对事件的订阅
            mMapOfEventToken.put(eventName, token)
        }
    }

    private fun removeFromMap(eventName: String?) {
        synchronized(mObject) { mMapOfEventToken.remove(eventName) }
    }

    /**
     * Guards every map access. Kotlin runs property initializers and init blocks in declaration
     * order, so this lock and the map both exist before init registers the channels.
     */
    private val mObject = Any()

    init {
        val jsChannel = MethodChannel(messenger, CHANNEL_BRIDGE, JSONMethodCodec.INSTANCE)
        jsChannel.setMethodCallHandler(this)

        // Uses a separate channel name from the method channel, so stream listen and cancel never
        // mix with subscribe calls.
        val eventChannel = EventChannel(messenger, CHANNEL_EVENT_BRIDGE, JSONMethodCodec.INSTANCE)
        eventChannel.setStreamHandler(this)
    }
}
