package com.tencent.qqmusiccommon.cgi.request

import com.tencent.qqmusiccommon.appconfig.Cgi
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.OnResultListener
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher

/**
 * Makes network requests for a CGI and sends them through RequestDispatcher.
 */
object RequestFactory {
    @JvmStatic
    fun create(cgi: Cgi): NetworkRequest2 = NetworkRequest2(cgi)

    /** The request id, or the code RequestDispatcher gives when the request is not sent. */
    @JvmStatic
    fun send(request: NetworkRequest2, listener: OnResultListener?): Int = RequestDispatcher.send(request, listener)
}
