/*
 * Handles the "share"/"shareReport" command, which only reports the outcome of a share. It parses
 * a ShareReportData from the JSON params and shows a toast chosen by resultCode, then logs the
 * whole parsed object. No resolve call is made, and deep links are allowed.
 */
package com.tencent.blackkey.backend.api.executors.share

import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.entities.ShareReportData
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.widget.BKToast

@Executor(namespace = "share", method = "shareReport")
class ShareReportExecutor(context: String, commandUrl: String, paramsString: String) : BaseApiExecutor(context, commandUrl, paramsString) {

    companion object {
        private const val TAG = "ShareReportExecutor"
    }

    override fun execute() {
        val shareReportParam = GsonHelper.getGson()
                .fromJson(paramsJson, ShareReportData::class.java)

        // resultCode "0" means success and "1" means cancel. Any other value, including null,
        // falls through to the failure toast.
        if (isShareSuccess(shareReportParam.resultCode)) {
            BKToast.show("分享成功")
        } else if (isCancelShare(shareReportParam.resultCode)) {
            BKToast.show("取消分享")
        } else {
            // An empty or null message gives a generic failure text. Otherwise the message is
            // appended after the failure prefix.
            if (shareReportParam.message.isNullOrEmpty()) {
                BKToast.show("分享失败：发生未知错误")
            } else {
                BKToast.show("分享失败：${shareReportParam.message}")
            }
        }

        L.i(TAG, "shareReportParam = $shareReportParam")
    }

    private fun isShareSuccess(resultCode: String?): Boolean {
        return "0" == resultCode
    }

    private fun isCancelShare(resultCode: String?): Boolean {
        return "1" == resultCode
    }

    /**
     * Returns true, so this command is accepted when it comes from a deep link.
     */
    override val allowDeepLink: Boolean get() {
        return true
    }
}
