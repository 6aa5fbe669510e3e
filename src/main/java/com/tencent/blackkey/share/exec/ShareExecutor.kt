/*
 * Handles the share/shareTo bridge call. doExecute stops early when the network is unavailable,
 * then parses the params into a ShareParam and validates it. JiKe destinations go to shareToJike,
 * which opens a jike link through an intent. Everything else goes to shareContent, which runs the
 * share through ShareHub and resolves from its result. Validation failures resolve with -1;
 * network, missing-activity and share errors resolve with 1; success and cancellation both resolve
 * with 0.
 */
package com.tencent.blackkey.share.exec

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.tencent.blackkey.R
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.adapters.error.ErrorCodeException
import com.tencent.blackkey.backend.frameworks.share.ShareHub
import com.tencent.blackkey.backend.frameworks.share.ShareType
import com.tencent.blackkey.backend.frameworks.share.adapters.weibo.ShareException
import com.tencent.blackkey.backend.frameworks.share.exception.ClientNotInstalledException
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.event.model.ShareContent
import com.tencent.blackkey.event.model.ShareParam
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.widget.ToastHelper
import com.muddzdev.styleabletoast.StyleableToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.FileNotFoundException
import java.net.URLEncoder

@BridgeMethod(namespace = "share", method = "shareTo")
class ShareExecutor(context: String, commandUrl: String, paramsString: String) :
    ApiExecutor(context, commandUrl, paramsString) {

    /**
     * Returns the first failed rule as a message, or an empty string when every check passes;
     * doExecute treats any non-blank result as a failure. Checks run in this order: known media
     * type, webPageUrl for WebPage, stream fields for StreamingAudio, title, then platform unless
     * the destination is JiKe.
     */
    private fun validateParam(shareParam: ShareParam): String {
        // Reading shareType throws IllegalArgumentException for a mediaType it cannot map, and
        // that is turned into an error message here.
        val mediaType = try {
            shareParam.shareType
        } catch (e: IllegalArgumentException) {
            return "there is no mediaType: " + shareParam.mediaType
        }
        if (mediaType == ShareType.WebPage) {
            if (shareParam.webPageUrl.isNullOrBlank()) {
                return "webPageUrl can not be null when mediaType is WebPage"
            }
        }
        if (mediaType == ShareType.StreamingAudio) {
            if (shareParam.streamId == null || shareParam.streamMid == null || shareParam.streamType == null) {
                return "streamId & streamMid & streamType can not be null when mediaType is StreamingAudio"
            }
        }
        if (shareParam.title.isNullOrBlank()) {
            return "title can not be null"
        }
        if (shareParam.platform == null && !isJike(shareParam.destination)) {
            return "there is no destination: " + shareParam.destination
        }
        return ""
    }

    private fun shareContent(shareParam: ShareParam) {
        // When no ShareContent can be built, the method logs and returns here without calling
        // resolve.
        val p: ShareContent = shareParam.toShareInfo() ?: run {
            L.error("ShareExecutor", "share type not support")
            return
        }
        val activity: Activity? = this.activity
        if (activity == null) {
            resolve(1, "can not find currentActivity")
            return
        }
        // The subscription is handed to addDisposable. Both subscribing and observing happen on
        // the main thread, so the toasts below run there.
        addDisposable(
            BaseContext.get().loadManager(ShareHub::class.java)
                .share(activity, p)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ShareHub.ShareResponse> {
                    override fun accept(response: ShareHub.ShareResponse?) {
                        resolve(0)
                        StyleableToast.makeText(activity, "分享成功", 1, R.style.BkToast).show()
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(error: Throwable) {
                        // Maps known failures to specific messages, each resolving with 1. The
                        // fallback texts are used only when the exception carries no message, and
                        // any other error falls back to its message or its class name.
                        when (error) {
                            is FileNotFoundException -> {
                                resolve(1, "分享失败，请在系统设置中开启存储空间权限")
                                return
                            }
                            is ClientNotInstalledException -> {
                                resolve(1, error.message ?: "未安装微信")
                                return
                            }
                            is ErrorCodeException -> {
                                resolve(1, "code: " + error.code + ", message: " + error.message)
                                return
                            }
                            is ShareException -> {
                                resolve(1, error.message ?: "微博分享失败")
                                return
                            }
                            else -> {
                                resolve(1, error.message ?: "分享失败 " + error::class.java.name)
                            }
                        }
                    }
                }, object :
                    Action {
                    // Completion without a response shows a cancel toast but still resolves with
                    // 0, the same code as success.
                    override fun run() {
                        resolve(0)
                        StyleableToast.makeText(activity, "取消分享", 1, R.style.BkToast).show()
                    }
                })
        )
    }

    override fun doExecute() {
        if (!ApnManager.isNetworkAvailable()) {
            resolve(1, "当前网络状态不可用")
            return
        }
        val param = GsonHelper.fromJson(paramsJson, ShareParam::class.java)
        val validateErrorMsg = validateParam(param)
        if (validateErrorMsg.isNotBlank()) {
            resolve(-1, validateErrorMsg)
            return
        }
        if (isJike(param.destination)) {
            shareToJike(param)
            return
        }
        shareContent(param)
    }

    /**
     * 即刻分享
     */

    private fun isJike(destination: String?) = "JiKe" == destination

    companion object {
        private const val TAG = "ShareExecutor"
    }

    private fun openUri(activity: Activity, uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)
    }

    private fun shareToJike(param: ShareParam) {
        val activity = activity
        if (activity == null) {
            resolve(1, "can not find currentActivity")
            return
        }
        // A null webPageUrl becomes an empty link. URLEncoder uses form encoding, so a space
        // becomes + and & becomes %26, which keeps the link inside one query value.
        val url = URLEncoder.encode(param.webPageUrl ?: "", "utf-8")
        val uri = "jike://page.jk/post?from=moo&link=$url"
        try {
            openUri(activity, uri)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.show("即刻未安装或不支持")
            L.error(TAG, "execute activityNotFoundException e = $e")
        } catch (e: Exception) {
            ToastHelper.show("发生未知错误")
            L.error(TAG, "execute exception e = $e")
        }
    }
}
