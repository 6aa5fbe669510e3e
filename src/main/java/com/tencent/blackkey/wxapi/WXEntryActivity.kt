/*
 * Receives WeChat Open SDK callbacks for login and sharing. onCreate and onNewIntent pass the
 * launching intent, with this activity as the handler, to the WXApiWrapper taken from
 * SnsApiManager in the modular context. Requests and responses are then routed back to onReq and
 * onResp. Each of these forwards to the wrapper and closes the activity once the wrapper has
 * handled the event. Exceptions from the lifecycle and response paths are logged and not rethrown.
 */
package com.tencent.blackkey.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.blackkey.backend.adapters.SnsApiManager
import com.tencent.blackkey.backend.adapters.wx.WXApiWrapper
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    /**
     * Looks the wrapper up again on every call instead of caching it, so each callback reaches
     * whatever manager the modular context currently holds.
     */
    private fun getWxApi2(): WXApiWrapper = findModularContext(this).getManager(SnsApiManager::class.java).wxApi

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            L.debug(TAG, "onCreate")
            super.onCreate(savedInstanceState)
            // If anything here throws, including super.onCreate, the error is only logged and the
            // activity is not finished.
            getWxApi2().handleIntent(intent, this)
        } catch (e: Exception) {
            L.error(TAG, "onCreate", e)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        try {
            L.debug(TAG, "onNewIntent")
            super.onNewIntent(intent)
            // Replaces the stored intent so that getIntent on the next line, and any later call,
            // sees the new one rather than the one the activity was created with.
            setIntent(intent)
            getWxApi2().handleIntent(getIntent(), this)
        } catch (e: Exception) {
            L.error(TAG, "onNewIntent", e)
        }
    }

    /**
     * 处理微信主动发送过来的消息
     */
    override fun onReq(req: BaseReq) {
        L.debug(TAG, "[onReq] req=%s", req)
        // The activity closes only when the wrapper reports the request as handled; otherwise it
        // stays open and only a warning is logged.
        if (getWxApi2().handleReqFromWx(this, req)) {
            finish()
        } else {
            L.warn(TAG, "[onReq] req has not been handle")
        }
    }

    /**
     * 分享和认证都有 onResp 回调
     */
    override fun onResp(resp: BaseResp) {
        try {
            L.debug(TAG, "[onResp] resp=%s", resp)
            // Response types other than these two are ignored and do not finish the activity.
            when (resp.type) {
                ConstantsAPI.COMMAND_SENDAUTH -> {
                    // The cast relies on the type code matching the response class; a mismatch
                    // throws ClassCastException, which the catch below logs.
                    getWxApi2().onAuthResponse(resp as SendAuth.Resp)
                    finish()
                }
                ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                    getWxApi2().onMessageResponse(resp as SendMessageToWX.Resp)
                    finish()
                }
            }
        } catch (e: Exception) {
            L.error(TAG, "onResp", e)
        }
    }

    companion object {
        private const val TAG = "WXEntryActivity"
    }

}
