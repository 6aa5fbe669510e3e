/*
 * Handles requests that the WeChat SDK passes to the app. Only ShowMessageFromWX requests that
 * carry a WXMusicVideoObject are acted on: the object's identification string is opened as a URI
 * limited to this app's package. Every other request, and any music-video request that cannot be
 * routed, falls back to launching the app through its own scheme URI.
 */
package com.tencent.blackkey.share.impl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.tencent.blackkey.backend.adapters.wx.RequestHandler
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.component.logger.L
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXMusicVideoObject

@Implementation
class WxApiConfigImpl : RequestHandler {
    companion object {
        private const val TAG = "MOOWXAPIConfig"
    }

    override fun handleRequest(activity: Activity, req: BaseReq): Boolean {
        val canHandle: Boolean

        // The type code is checked first and the concrete class second, because the message can
        // only be read from a ShowMessageFromWX.Req.
        when (req.type) {
            4 -> {
                if (req is ShowMessageFromWX.Req) {
                    val mediaObject = req.message?.mediaObject

                    when (mediaObject) {
                        is WXMusicVideoObject ->
                            canHandle = handleMusicVideoReq(activity, mediaObject)
                        else -> {
                            L.info(TAG, "handleReqFromWx can not handle this mediaObject: ${mediaObject?.javaClass?.simpleName}")
                            canHandle = false
                        }
                    }
                } else {
                    // This is the only path that returns false: a request with the matching type
                    // code but a different class is reported as unhandled and opens nothing.
                    return false
                }
            }
            else -> {
                L.info(TAG, "handleReqFromWx can not handle this req type ${req.type}")
                canHandle = false
            }
        }

        if (!canHandle) {
            // 无法处理时打开应用
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("blackkey://qq.com"))
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
        // Also returns true after the fallback launch, so callers see every other request as
        // handled.
        return true
    }

    private fun handleMusicVideoReq(activity: Activity, musicVideo: WXMusicVideoObject): Boolean {
        L.info(TAG, "handleMusicVideoReq")

        val identification = musicVideo.identification
        if(identification.isNullOrBlank()) {
            L.error(TAG, "handleMusicVideoReq identification is null or blank")
            return false
        }

        // 跳转到id标示对应的页面
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(identification))
        intent.setPackage(activity.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Checking resolveActivity first avoids an ActivityNotFoundException from startActivity
        // when no page in this package matches the URI. Returning false then triggers the fallback
        // in handleRequest.
        if (intent.resolveActivity(activity.packageManager) == null) {
            L.error(TAG, "handleMusicVideoReq no page for identification")
            return false
        }
        activity.startActivity(intent)
        return true
    }
}
