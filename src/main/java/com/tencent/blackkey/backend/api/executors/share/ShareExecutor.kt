/*
 * Handles the "share"/"shareTo" API command by parsing its JSON params into a ShareParam, checking
 * them, and then sharing either to JiKe through a view intent or to another destination through
 * ShareHub. execute() runs the steps in a fixed order: network check, parse, checkParam, then
 * dispatch on destination. Each step reports back through resolve with a code: 1 for network,
 * activity and share failures, -1 for bad params, and 0 for success or cancel. The JiKe path
 * reports failures only through a toast and the log.
 */
package com.tencent.blackkey.backend.api.executors.share

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.tencent.blackkey.R
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.adapters.qq.QqSdkException
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.entities.ShareParam
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.backend.frameworks.share.MediaType
import com.tencent.blackkey.backend.frameworks.share.ShareHub
import com.tencent.blackkey.backend.frameworks.share.adapters.weibo.ShareException as WeiboShareException
import com.tencent.blackkey.backend.frameworks.share.exception.ClientNotInstalledException
import com.tencent.blackkey.backend.permission.dynamic.PermissionUtils
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.widget.BKToast
import com.muddzdev.styleabletoast.StyleableToast
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.FileNotFoundException
import java.net.URLEncoder

@Executor(namespace = "share", method = "shareTo")
class ShareExecutor(context: String, commandUrl: String, paramsString: String) : BaseApiExecutor(context, commandUrl, paramsString) {

    companion object {
        private const val TAG = "ShareExecutor"
        private const val JIKE_URL = "jike://page.jk/post?from=moo&link="
    }

    override fun execute() {

        // With no network, nothing is parsed and the command ends with code 1.
        if (!ApnManager.isNetworkAvailable()) {
            resolve(1, "当前网络状态不可用")
            return
        }

        val param = GsonHelper.getGson().fromJson(paramsJson, ShareParam::class.java)

        // A non-blank message means a check failed. For example, WebPage with a blank webPageUrl
        // gives resolve(-1, "webPageUrl can not be null…").
        val msg = checkParam(param)
        if (msg.isNotBlank()) {
            resolve(-1, msg)
            return
        }

        if (isJiKeShare(param.destination)) {
            shareToJiKe(param)
        } else {
            shareToOther(param)
        }
    }

    /**
     * Returns the first failed check as a message, or "" when all checks pass. The order is
     * mediaType, the URL that mediaType requires, title, then destination, so only one problem is
     * reported per call.
     */
    private fun checkParam(bean: ShareParam): String {
        // mediaType() throws IllegalArgumentException for an unknown value, which is turned into a
        // message here rather than thrown.
        val type = try {
            bean.mediaType()
        } catch (e: IllegalArgumentException) {
            return "there is no mediaType: ${bean.mediaType}"
        }

        if (type == MediaType.WebPage) {
            val url = bean.webPageUrl
            if (url.isNullOrBlank()) {
                return "webPageUrl can not be null when mediaType is WebPage"
            }
        }

        if (type == MediaType.StreamingAudio) {
            val url = bean.streamingUrl
            if (url.isNullOrBlank()) {
                return "streamingUrl can not be null when mediaType is StreamingAudio"
            }
        }

        val title = bean.title
        if (title.isNullOrBlank()) {
            return "title can not be null"
        }

        try {
            bean.destinationType()
        } catch (e: IllegalArgumentException) {
            // "JiKe" is no regular destination type but is still accepted
            if (isJiKeShare(bean.destination)) {
                L.i(TAG, "there is JiKe share, ignore destination")
            } else {
                return "there is no destination: ${bean.destination}"
            }
        }

        return ""
    }

    /**
     * A null destination is never JiKe.
     */
    private fun isJiKeShare(destination: String?): Boolean {
        return destination == "JiKe"
    }

    private fun shareToJiKe(shareParam: ShareParam) {
        val activity = hostActivity
        if (activity != null) {
            val webPageUrl = shareParam.webPageUrl
            // A null webPageUrl becomes "", so the app opens with an empty link parameter rather
            // than failing. Encoding keeps the page URL from breaking the outer query string.
            val encodeUrl = URLEncoder.encode(webPageUrl ?: "", "utf-8")
            val openUrl = JIKE_URL + encodeUrl
            // resolve is not called on this path, so the caller gets no result code for JiKe
            // shares.
            try {
                startJiKeApp(activity, openUrl)
            } catch (e: ActivityNotFoundException) {
                BKToast.show("即刻未安装或不支持")
                L.e(TAG, "execute activityNotFoundException e = $e")
            } catch (e: Exception) {
                BKToast.show("发生未知错误")
                L.e(TAG, "execute exception e = $e")
            }
        } else {
            resolve(1, "can not find currentActivity")
        }
    }

    /**
     * Control runs from the storage-permission request to ShareHub.share, and then to one of three
     * handlers. Each handler resolves the command and shows a toast on success or cancel.
     */
    private fun shareToOther(shareParam: ShareParam) {
        val shareData = shareParam.toMOOShareData()
        val activity = hostActivity
        if (activity != null) {
            // The share starts only after this stream succeeds. If it errors, the share is skipped
            // and the command resolves with the storage-permission failure message.
            PermissionUtils.rxRacExtStorage(activity).subscribe({
                BaseContext.get().getManager(ShareHub::class.java)
                        .share(activity, shareData.toShareContent())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            resolve(0)
                            StyleableToast.makeText(activity, "分享成功", 1, R.style.BkToast).show()
                        }, {
                            // Known failure types get their own message. Any other error uses its
                            // message, or falls back to its class name.
                            when (it) {
                                is FileNotFoundException -> {
                                    resolve(1, "分享失败，请在系统设置中开启存储空间权限")
                                }
                                is ClientNotInstalledException -> {
                                    resolve(1, it.message ?: "未安装微信")
                                }
                                is QqSdkException -> {
                                    resolve(1, "code: ${it.code}, message: ${it.message}")
                                }
                                is WeiboShareException -> {
                                    resolve(1, it.message ?: "微博分享失败")
                                }
                                else -> {
                                    resolve(1, it.message ?: "分享失败 ${it.javaClass.name}")
                                }
                            }
                        }, {
                            resolve(0)
                            StyleableToast.makeText(activity, "取消分享", 1, R.style.BkToast).show()
                        })
            }, {
                resolve(1, "分享失败，请在系统设置中开启存储空间权限")
            })
        } else {
            resolve(1, "can not find currentActivity")
        }
    }

    /**
     * NEW_TASK and CLEAR_TOP are added before startActivity. ActivityNotFoundException from this
     * call is caught in shareToJiKe when no app handles the URI.
     */
    private fun startJiKeApp(activity: Activity, openUrl: String) {
        val launcherIntent = Intent(Intent.ACTION_VIEW, Uri.parse(openUrl))
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(launcherIntent)
    }
}
