/*
 * isBlocked defaults to false but shouldBlock defaults to true, so every request answers as
 * blocked unless shouldBlock is overridden.
 */
package app.wns.callback

import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2

/**
 * 请求准入
 *
 */
interface RequestGate {
    val isBlocked: Boolean
        get() = false

    fun shouldBlock(request: BaseRequest2): Boolean = true
}
