/*
 * Forwards router events to a Dart event stream. subscribeEvent registers a callback with XRouter
 * for one event name and returns XRouter's token. Each event that arrives is wrapped as a JSON
 * object with "event" and "data" keys and pushed, on the main thread, to the sink that onListen
 * stored. After onCancel clears the sink, events are only logged. unSubscribeEvent needs the same
 * event name and the token that subscribeEvent returned.
 */
package com.tencent.xrouter.flutter

import com.tencent.xrouter.XRouter
import com.tencent.xrouter.callback.EventCallback
import com.tencent.xrouter.callback.IEventCallback
import com.tencent.xrouter.flutter.log.Log
import io.flutter.plugin.common.EventChannel
import org.json.JSONException
import org.json.JSONObject

class XRouterEventBusHandler : XRouterEventBusChannel.XRouterEventCallHandler {

    companion object {
        private const val TAG = "XRouterEventBusHandler"
    }

    /**
     * Shared by every subscription made through this handler. It is written by onListen and
     * onCancel and read later inside posted main-thread tasks.
     */
    private var eventSinkForEvent: EventChannel.EventSink? = null

    override fun onCancel() {
        Log.i(TAG, "onCancel func called ")
        eventSinkForEvent = null
    }

    override fun onListen(eventSink: EventChannel.EventSink?) {
        Log.i(TAG, "onListen func called $eventSink")
        eventSinkForEvent = eventSink
    }

    override fun subscribeEvent(event: String): Long {
        val token = XRouter.subscribeEvent(arrayOf(event), EventCallback(object: IEventCallback {
            override fun onEvent(evt: String?, data: String?) {
                Log.i(TAG, "receive event[${evt}] [${data}]")
                val pos = JSONObject()
                try {
                    pos.put("event", evt)
                    pos.put("data", data)
                    // The sink is read when the task runs, not when the event arrives. A cancel in
                    // between therefore leads to the null branch and an error log.
                    XRouterHelper.runOnMainThread {
                        eventSinkForEvent?.let {
                            Log.i(TAG, "success pos data to dart")
                            it.success(pos)
                        } ?: let {
                            Log.e(TAG, "eventSinkForEvent is null ${eventSinkForEvent.toString()}")
                        }
                    }
                } catch (e: JSONException) {
                    Log.e(TAG, "subscribeEvent json op cransh")
                    XRouterHelper.runOnMainThread {
                        // If the sink is null here, nothing reaches Dart. Otherwise Dart gets
                        // INVALID_RESPONSE's numeric code as a string.
                        eventSinkForEvent?.error(XRouterError.INVALID_RESPONSE.code.toString(), XRouterError.INVALID_RESPONSE.msg, e.message)
                    }
                }
            }
        }))
        return token
    }

    override fun unSubscribeEvent(event: String, token: Long) {
        XRouter.unsubscribeEvent(arrayOf(event), token)
    }
}
