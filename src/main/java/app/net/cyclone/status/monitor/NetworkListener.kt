package app.net.cyclone.status.monitor

import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2

/**
 * Listener of CallbackRegistry.requestListeners: told when a request is queued, started and
 * executed. Each event does nothing unless overridden.
 */
interface NetworkListener {
    fun onRequestCreated(request: BaseRequest2) {
    }

    fun onRequestStart(request: BaseRequest2) {
    }

    fun onRequestExecute(request: BaseRequest2) {
    }
}
