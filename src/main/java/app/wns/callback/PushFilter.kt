/*
 * Accepts every CgiRequest unless an implementer overrides accepts.
 */
package app.wns.callback

import com.tencent.qqmusicplayerprocess.network.cgi.CgiRequest

/**
 * 推送过滤
 *
 */
interface PushFilter {
    fun accepts(data: CgiRequest): Boolean = true
}
