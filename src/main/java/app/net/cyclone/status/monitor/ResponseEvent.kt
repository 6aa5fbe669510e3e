package app.net.cyclone.status.monitor

import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2
import com.tencent.qqmusicplayerprocess.network.request.NetworkException

/**
 * Listener of CallbackRegistry.responseListeners: told when a request's response or failure has
 * been delivered. Each event does nothing unless overridden.
 */
interface ResponseEvent {
    fun onDelivered(request: BaseRequest2, response: CommonResponse) {
    }

    fun onDelivered(request: BaseRequest2, exception: NetworkException) {
    }
}
