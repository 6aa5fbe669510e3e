package app.wns.callback

import com.tencent.qqmusiccommon.appconfig.Cgi
import com.tencent.qqmusiccommon.appconfig.CgiUtil

/**
 * 结果处理
 *
 */
interface ResultFormatter {
    /**
     * The default passes both arguments straight to CgiUtil.format.
     */
    fun format(request: Cgi, hostType: Int): String =
        CgiUtil.format(request, hostType)
}
