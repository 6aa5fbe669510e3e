/*
 * Sends a WeChat request and turns WeChat's later answer into a Maybe. ERR_OK emits a Response, a
 * user cancel completes empty, and any other code fails with WxShareException. The listener is
 * kept in the helper's respCallbacks under the request's transaction, so the code that delivers
 * responses must look it up by that exact key.
 */
package com.tencent.blackkey.backend.usecases.share

import com.tencent.blackkey.backend.frameworks.login.LoginManager
import com.tencent.blackkey.backend.frameworks.share.exception.WxShareException
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import io.reactivex.Maybe
import io.reactivex.functions.Function
import java.util.UUID

object WxSendMapper : Function<SendMessageToWX.Req, Maybe<ShareTo.Response>> {

    override fun apply(req: SendMessageToWX.Req): Maybe<ShareTo.Response> {
        return Maybe.create<ShareTo.Response> { emitter ->
            val loginManager = BaseContext.getInstance().getManager(LoginManager::class.java)
            val loginInfo = loginManager.getWxHelper()
            val listener: (SendMessageToWX.Resp) -> Unit = { resp ->
                if (!emitter.isDisposed) {
                    when (resp.errCode) {
                        BaseResp.ErrCode.ERR_OK -> {
                            emitter.onSuccess(ShareTo.Response())
                        }

                        BaseResp.ErrCode.ERR_USER_CANCEL -> {
                            emitter.onComplete()
                        }

                        else -> {
                            emitter.onError(WxShareException(resp.errCode, resp.errStr))
                        }
                    }
                }
            }

            // Unique transaction id so the response can be routed back to this listener
            req.transaction = (req.transaction ?: "") + UUID.randomUUID().toString()
            // When wxApi is null, nothing is sent and the Maybe fails at once.
            val wxApi = loginInfo.wxApi
            // A missing wxApi ends the Maybe with IllegalStateException before anything is sent or
            // a listener is registered.
            if (wxApi == null) {
                emitter.onError(IllegalStateException("WeChat API is not initialized"))
                return@create
            }
            wxApi.sendReq(req)
            // The key includes the appended UUID: a request whose transaction was "share" is keyed
            // as "share" followed by a random UUID, and a null transaction becomes just the UUID.
            loginInfo.respCallbacks[req.transaction] = listener
        }
    }

}
