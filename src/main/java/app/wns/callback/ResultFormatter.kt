package app.wns.callback

import lib.cgi.result.ExecutorHolder
import lib.cgi.result.RequestInfo

/**
 * 结果处理
 *
 */
interface ResultFormatter {
    /**
     * The default passes both arguments straight to ExecutorHolder.format.
     */
    fun format(request: RequestInfo, sign: Int): String =
        ExecutorHolder.format(request, sign)
}
