/*
 * Every default returns false: no batch of module requests is accepted as a whole, and no single
 * request is accepted or rejected. An implementer overrides these to take part in filtering.
 */
package app.wns.callback

import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem
import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2

/**
 * 请求提供者  过滤器
 *
 */
interface RequestFilter {

    fun acceptAll(requests: Map<String, ModuleRequestItem>): Boolean {
        return false
    }

    fun accept(request: BaseRequest2): Boolean {
        return false
    }

    fun reject(request: BaseRequest2): Boolean {
        return false
    }
}
