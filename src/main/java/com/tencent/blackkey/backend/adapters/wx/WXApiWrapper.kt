/*
 * Wraps the WX open SDK API for one app id. It creates and registers the API at construction,
 * checks whether the app is installed, forwards incoming intents and requests, and sends share and
 * auth requests. Share responses are routed to callbacks keyed by transaction id. Only the latest
 * auth callback is kept, and it is cleared after use. Callbacks run only when outside code passes
 * responses to onMessageResponse or onAuthResponse.
 */
package com.tencent.blackkey.backend.adapters.wx

import android.app.Activity
import android.content.Intent
import com.tencent.blackkey.common.frameworks.moduler.Export
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.HashMap
import java.util.UUID

@Export(config = RequestHandler::class)
class WXApiWrapper(context: ModularContext, val appId: String) {
    companion object {

    }

    val api: IWXAPI?
    private val reqHandler: RequestHandler

    init {
        val application = context.application
        api = WXAPIFactory.createWXAPI(application, appId, false)
        reqHandler = context.getManager(RequestHandler::class.java)
        // A null API counts as a failed registration, so construction throws in that case as well.
        val registered = api?.registerApp(appId) ?: false
        if (!registered) {
            throw RuntimeException("init wx fail")
        }
    }

    fun isWxInstalled(): Boolean {
        return api?.isWXAppInstalled ?: false
    }

    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler) {
        api?.handleIntent(intent, handler)
    }

    /**
     * Delegates to the RequestHandler obtained from the context and returns its result unchanged.
     */
    fun handleReqFromWx(activity: Activity, req: BaseReq): Boolean {
        L.log("WXAPI", "handleReqFromWx, reqType: ${req.type}")
        return reqHandler.handleRequest(activity, req)
    }

    // send message
    private val transactionCallbacks = HashMap<String, (SendMessageToWX.Resp) -> Unit>()

    fun sendMessage(req: SendMessageToWX.Req, function: (SendMessageToWX.Resp) -> Unit) {
        // The caller's transaction string becomes a prefix with a random UUID appended; for
        // example, "share" becomes "share" followed by a 36-character UUID. onMessageResponse
        // later looks up the callback by this id.
        req.transaction = generateTransaction(req.transaction)
        api?.sendReq(req)
        transactionCallbacks[req.transaction] = function
    }

    /**
     * The callback is removed as it runs, so each transaction is answered at most once. Responses
     * with unknown ids are ignored.
     */
    fun onMessageResponse(resp: SendMessageToWX.Resp) {
        val transaction = resp.transaction
        transactionCallbacks.remove(transaction)?.let {
            it.invoke(resp)
        }
    }

    /**
     * Only one auth request is tracked, so a new sendAuth replaces the previous callback.
     */
    private var authCallback: ((SendAuth.Resp) -> Unit)? = null
    fun sendAuth(state: String, callback: (SendAuth.Resp) -> Unit) {
        val req = SendAuth.Req()
        req.state = state
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_contact,snsapi_snsevent"
        api?.sendReq(req)
        authCallback = callback
    }

    fun onAuthResponse(resp: SendAuth.Resp) {
        // The callback is cleared after it runs, so a second response without a new sendAuth is
        // ignored.
        authCallback?.let {
            it.invoke(resp)
            authCallback = null
        }
    }

    // Appends a random suffix so every request gets its own transaction id
    private fun generateTransaction(s: String?): String {
        return (s ?: "") + UUID.randomUUID().toString()
    }
}
