package com.tencent.qqmusiccommon.cgi.request

import com.tencent.qqmusiccommon.appconfig.Cgi
import com.tencent.qqmusiccommon.cgi.response.listener.CompositeListener
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.OnResultListener
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher

/**
 * Makes network requests for a CGI and sends them through RequestDispatcher.
 */
object RequestFactory {
    @JvmStatic
    fun create(cgi: Cgi): NetworkRequest2 = NetworkRequest2(cgi)

    /** One module call, [module].[method] with [params] (an empty object when null); build() makes its request. */
    @JvmStatic
    @JvmOverloads
    fun create(module: String, method: String, params: JsonRequest? = null): ModuleRequestArgs =
        ModuleRequestArgs.get().put(ModuleRequestItem.get(module, method).apply { params?.let { param(it) } })

    /** The request id, or the code RequestDispatcher gives when the request is not sent. */
    @JvmStatic
    fun send(request: NetworkRequest2, listener: OnResultListener?): Int = RequestDispatcher.send(request, listener)

    /** Sends a module request; [listener] gets its (first) item parsed, or the failure code. */
    @JvmStatic
    fun send(request: NetworkRequest2, listener: TypedListener<*>): Int {
        request.moduleArgs?.getModules()?.firstOrNull()?.let { listener.setKey(it.key) }
        @Suppress("UNCHECKED_CAST")
        return send(request, CompositeListener().apply { addListener(listener as TypedListener<Any>) })
    }
}
