/*
 * Serves event subscription requests from Dart and hosts the event stream. Method calls on
 * native/xrouterEventMethod subscribe or unsubscribe a named event through the EventBusDelegate,
 * keeping one token per event name in a lock-guarded map. Stream listen and cancel on
 * native/xrouterEvent pass the sink to the delegate or clear it. setHandler must run before Dart
 * listens, since a sink offered while no delegate is set is not kept.
 */
package com.tencent.xrouter.channel

import com.tencent.xrouter.log.LogFacade
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class XRouterEventChannelHandler(messenger: BinaryMessenger) : MethodChannel.MethodCallHandler,
    EventChannel.StreamHandler {
    private var handler: EventBusDelegate? = null
    /**
     * Event name to the delegate's subscription token; a missing entry reads as 0, so a stored
     * token of 0 is treated as no subscription.
     */
    private val tokens: MutableMap<String, Long> = HashMap()
    /**
     * Guards every access to tokens.
     */
    private val lock = Any()

    interface EventBusDelegate {
        fun subscribe(event: String):Long

        fun setEventSink(eventSinkForEvent: EventChannel.EventSink?)

        fun unsubscribe(event: String, token: Long)

        fun onCancel()
    }

    init {
        val methodChannel = MethodChannel(
            messenger, "native/xrouterEventMethod",
            JSONMethodCodec.INSTANCE
        )
        methodChannel.setMethodCallHandler(this)
        val eventChannel = EventChannel(
            messenger, "native/xrouterEvent",
            JSONMethodCodec.INSTANCE
        )
        eventChannel.setStreamHandler(this)
    }

    fun setHandler(handler: EventBusDelegate?) {
        this.handler = handler
    }

    /**
     * Dart cancelled the stream; the delegate drops its sink, but stored tokens and native
     * subscriptions stay.
     */
    override fun onCancel(arguments: Any?) {
        if (handler != null)
            handler?.onCancel()
    }

    /**
     * Stores nothing here; the sink goes straight to the delegate if one is set.
     */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        LogFacade.instance.warn("XRouterEventBusChannel", "onListen(arguments called")
        if (null != handler)
            handler?.setEventSink(events)
    }

    /**
     * Unlike the router channel, unknown methods here reply notImplemented from an inline posted
     * block, and a missing event argument gets INVALID_EVENT.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val handler = handler
        if (null == handler) {
            LogFacade.instance.error("XRouterEventBusChannel", "Method handler not set!")
            ThreadUtil.post(EventHandlerNotSetRunnable(result))
            return
        }
        val function = call.method
        val arguments = call.arguments
        LogFacade.instance.info("XRouterEventBusChannel", "onMethod '$function' with args: $arguments")
        when (function) {
            "subscribeEvent" -> {
                val event: String? = call.argument<Any>("event") as String?
                if (null == event) {
                    LogFacade.instance.error("XRouterEventBusChannel", "Invalid request event!")
                    ThreadUtil.post {
                        result.error(
                                ErrorCode.INVALID_EVENT.code.toString(),
                                ErrorCode.INVALID_EVENT.msg, ""
                        )
                    }
                    return
                }
                val token: Long = handler.subscribe(event)
                if (token == -1L) {
                    LogFacade.instance.error("XRouterEventBusChannel", "subscribeEvent error [$event]")
                    ThreadUtil.post(SubscribeErrorRunnable(event, this, call, result))
                    return
                }
                // A second subscribe for the same event replaces the stored token and releases the
                // earlier subscription.
                val oldToken = getToken(event)
                // Example: subscribing to the same event twice, first getting token 5 then 7,
                // stores 7 and unsubscribes 5; if the delegate returns the same token again,
                // nothing is released.
                putToken(event, token)
                if (0L != oldToken && oldToken != token) {
                    handler.unsubscribe(event, oldToken)
                }
                // Success is replied only after the token is stored and any old subscription
                // released.
                ThreadUtil.post { result.success(true) }
            }
            "unSubscribeEvent" -> {
                val event = call.argument<Any>("event") as String?
                if (null == event) {
                    LogFacade.instance.error("XRouterEventBusChannel", "Invalid request event!")
                    ThreadUtil.post {
                        result.error(
                                ErrorCode.INVALID_EVENT.code.toString(),
                                ErrorCode.INVALID_EVENT.msg, ""
                        )
                    }
                    return
                }
                // An event never subscribed, or already unsubscribed, still gets success; only a
                // log line records the missing token.
                val token = getToken(event)
                if (0L != token) {
                    handler.unsubscribe(event, token)
                    removeToken(event)
                } else {
                    LogFacade.instance.error("XRouterEventBusChannel", "can not find [$event] token")
                }
                ThreadUtil.post { result.success(true) }
            }
            else -> {
                LogFacade.instance.error("XRouterEventBusChannel", "function [$function] not implement")
                ThreadUtil.post { result.notImplemented() }
            }
        }
    }

    private fun putToken(event: String, token: Long) {
        synchronized(lock) { tokens.put(event, token) }
    }

    /**
     * Returns the stored token, or 0 when the event has none.
     */
    private fun getToken(event: String): Long {
        var token: Long
        synchronized(lock) {
            val t = tokens[event]
            token = t ?: 0
        }
        return token
    }

    private fun removeToken(event: String) {
        synchronized(lock) { tokens.remove(event) }
    }
}
