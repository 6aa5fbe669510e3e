/*
 * onReport and onEvent ignore their input by default, while all four state queries return true
 * unless an implementer overrides them.
 */
package app.wns.callback

import com.tencent.qqmusicplayerprocess.network.cgi.CgiRequest

/**
 * 上报接口
 *
 */
interface ReportListener {
    fun onReport(request: CgiRequest) {
    }

    fun onEvent(event: String, message: String) {
    }

    fun isSampled(): Boolean = true
    fun isReporting(): Boolean = true
    fun isBackground(): Boolean = true
    fun isDebug(): Boolean = true
}
