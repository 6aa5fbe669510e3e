/*
 * Holds XRouter calls made early on and resends them for a while, then sends later calls directly.
 * State moves from NONE to PROCESS to SUCCESS. The first addCall starts a coroutine that resends
 * every queued call each 800 ms, for at most 5 rounds. A queued call's callback runs on its first
 * result, and that result also removes it from the queue. When the queue is empty or the rounds
 * run out, the state becomes SUCCESS, and later addCall calls go straight to XRouter. onDestroy
 * and TimeOutExceptionHandler also set SUCCESS.
 */
package com.tencent.blackkey.backend.route

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.xrouter.XRouter
import com.tencent.xrouter.callback.PluginCallback
import com.tencent.xrouter.callback.PluginResultListener
import com.tencent.xrouter.trace.Logger
import java.util.Collections
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RouteWithTimeOutManager : IManager {

    companion object {
        const val TAG = "RouteWithTimeOutManager"
        /**
         * With 5 rounds spaced 800 ms apart, retrying lasts at most about 4000 ms.
         */
        private const val TIMES = 5L
        private const val STEP = 800L

        private const val STATE_ROUTE_NONE = 1
        private const val STATE_ROUTE_PROCESS = 2
        private const val STATE_ROUTE_SUCCESS = 3
    }

    /**
     * Volatile because addCall, the retry coroutine, onDestroy and the exception handler read or
     * write it from different threads.
     */
    @Volatile
    var timeOutState = STATE_ROUTE_NONE

    /**
     * Shared by callers and the coroutine; iteration must still take the list's lock, which
     * processRouteDataList does.
     */
    private val routeDataList = Collections.synchronizedList(mutableListOf<RouteData>())

    private fun directCall(url: String, params: String, callback: (String, String?, String?) -> Unit) {
        XRouter.call("", url, params, PluginCallback(object : PluginResultListener {
            override fun onResult(context: String, moduleFunc: String?, result: String?) {
                // In direct mode every result reaches the callback; nothing is queued or removed.
                callback(context, moduleFunc, result)

                Logger.info(TAG, "state: direct, call: $moduleFunc, $params, ${routeDataList.size}")
            }
        }))
    }

    private fun processRouteDataList(callback: (RouteData) -> Unit) {
        // A synchronized list does not lock its iterator, so the whole walk holds the list's own
        // monitor.
        synchronized(routeDataList) {
            routeDataList.iterator().forEach {
                callback(it)
            }
        }
    }

    private fun processCalling() {
        // PROCESS has no branch: a call added during retrying is only queued, and the running loop
        // sends it in the next round.
        when (timeOutState) {
            STATE_ROUTE_NONE -> {
                timeOutState = STATE_ROUTE_PROCESS
                GlobalScope.launch(TimeOutExceptionHandler(CoroutineExceptionHandler.Key, this)) {
                    var index = 0
                    // index++ < TIMES passes for index 0 to 4, so there are at most 5 rounds; the
                    // loop also ends early if another thread changes the state.
                    while (timeOutState == STATE_ROUTE_PROCESS && index++ < TIMES) {
                        delay(STEP)
                        // An empty queue means every call has been answered; for example, if all
                        // answers arrive during round 2, round 3 finds the queue empty and stops
                        // at about 2400 ms.
                        if (routeDataList.isNotEmpty()) {
                            processRouteDataList {
                                XRouter.call("", it.url, it.params, PluginCallback(object : PluginResultListener {
                                    override fun onResult(context: String, moduleFunc: String?, result: String?) {
                                        // remove returns true only once, so a call sent in several
                                        // rounds gets its callback once; later answers are only
                                        // logged.
                                        if (routeDataList.remove(it)) {
                                            it.callback(context, moduleFunc, result)
                                        }

                                        Logger.info(TAG, "state: process, call: ${it.url}, ${it.params}, ${routeDataList.size}")
                                    }
                                }))
                            }
                        } else {
                            timeOutState = STATE_ROUTE_SUCCESS
                            return@launch
                        }
                    }
                    // After the fifth round the state becomes SUCCESS even if calls are still
                    // queued; this loop does not send them again.
                    timeOutState = STATE_ROUTE_SUCCESS
                }
            }
            // Reached when the state became SUCCESS between addCall's check and this point; every
            // queued call is then sent once.
            STATE_ROUTE_SUCCESS -> {
                processRouteDataList {
                    XRouter.call("", it.url, it.params, PluginCallback(object : PluginResultListener {
                        override fun onResult(context: String, moduleFunc: String?, result: String?) {
                            if (routeDataList.remove(it)) {
                                it.callback(context, moduleFunc, result)
                            }

                            Logger.info(TAG, "state: success, call: ${it.url}, ${it.params}, ${routeDataList.size}")
                        }
                    }))
                }
            }
        }
    }

    fun addCall(url: String, params: String, callback: (String, String?, String?) -> Unit) {
        // Any exception from queuing or XRouter.call is caught, so addCall never throws to its
        // caller.
        try {
            if (timeOutState == STATE_ROUTE_SUCCESS) {
                directCall(url, params, callback)
            } else {
                val routeData = RouteData(url, params, callback)
                // Once 31 calls are queued, new calls are dropped and their callbacks never run.
                if (routeDataList.size > 30) {
                    return
                }
                routeDataList.add(routeData)
                processCalling()
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreate(modularContext: ModularContext) {}

    override fun onDestroy(modularContext: ModularContext) {
        // The retry loop stops at its next state check, and any later addCall calls XRouter
        // directly.
        timeOutState = STATE_ROUTE_SUCCESS
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }
}
