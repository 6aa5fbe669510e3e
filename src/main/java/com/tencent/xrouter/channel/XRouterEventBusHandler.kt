/*
 * Bridges XRouter's native event bus to a Dart event stream. subscribe registers one listener per
 * call and returns XRouter's token; each event it receives is packed as JSON with event and data
 * and posted through ThreadUtil to the current sink. The sink is set by setEventSink when Dart
 * listens and cleared by onCancel, so events arriving while no sink is set are logged and dropped.
 */
package com.tencent.xrouter.channel

import com.tencent.xrouter.XRouter
import com.tencent.xrouter.callback.EventCallback
import com.tencent.xrouter.callback.NativeEventListener
import com.tencent.xrouter.log.LogFacade
import io.flutter.plugin.common.EventChannel
import org.json.JSONException
import org.json.JSONObject

class XRouterEventBusHandler : XRouterEventChannelHandler.EventBusDelegate {
    private var eventSink: EventChannel.EventSink? = null
    override fun onCancel() {
        LogFacade.instance.info("XRouterEventBusHandler", "onCancel func called ")
        eventSink = null
    }

    /**
     * Each call registers a new listener; the returned token is what unsubscribe needs, and
     * XRouterEventChannelHandler treats -1 as failure.
     */
    override fun subscribe(event: String): Long {
        return XRouter.subscribeEvent(
            arrayOf(event),
            EventCallback(object : NativeEventListener {
                override fun onEvent(event: String?, data: String?) {
                    LogFacade.instance.info("XRouterEventBusHandler", "receive event[$event] [$data]")
                    val json = JSONObject()
                    try {
                        json.put("event", event)
                        json.put("data", data)
                        ThreadUtil.post {
                            // The sink is read inside the posted block, so whichever sink is
                            // current when the block runs receives the event.
                            val eventSinkForEvent = eventSink
                            if (null != eventSinkForEvent) {
                                LogFacade.instance.info("XRouterEventBusHandler", "success pos data to dart")
                                eventSinkForEvent.success(json)
                            } else {
                                LogFacade.instance.error("XRouterEventBusHandler", "eventSinkForEvent is null $eventSink")
                            }
                        }
                    } catch (e: JSONException) {
                        LogFacade.instance.error("XRouterEventBusHandler", "subscribeEvent json op cransh")
                        ThreadUtil.post {
                            val eventSinkForEvent = eventSink
                            // With no sink, the JSON error is dropped without a log line.
                            eventSinkForEvent?.error(
                                    ErrorCode.INVALID_RESPONSE.code.toString(),
                                    ErrorCode.INVALID_RESPONSE.msg,
                                    e.message
                            )
                        }
                        // JSON 转换失败了
                    }
                }
            })
        )
    }

    override fun unsubscribe(event: String, token: Long) {
        XRouter.unsubscribeEvent(arrayOf(event), token)
    }

    override fun setEventSink(eventSinkForEvent: EventChannel.EventSink?) {
        LogFacade.instance.info("XRouterEventBusHandler", "onListen func called $eventSinkForEvent")
        eventSink = eventSinkForEvent
    }
}
