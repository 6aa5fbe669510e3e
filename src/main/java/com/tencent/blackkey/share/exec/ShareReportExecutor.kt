/*
 * Handles the share/shareReport bridge call. It parses the params into ShareReportData, shows a
 * toast chosen by the result code and message, logs the data, and then resolves with no arguments
 * whatever the result code.
 */
package com.tencent.blackkey.share.exec

import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.event.model.ShareReportData
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.widget.ToastHelper

@BridgeMethod(namespace = "share", method = "shareReport")
class ShareReportExecutor(context: String, commandUrl: String, paramsString: String) :
    ApiExecutor(context, commandUrl, paramsString) {
    private fun isCancelled(resultCode: String?) = "1" == resultCode

    private fun isSuccess(resultCode: String?) = "0" == resultCode

    override fun isSkipDebugCheck(): Boolean = true

    override fun doExecute() {
        val param =
            GsonHelper.fromJson(
                paramsJson,
                ShareReportData::class.java
            )
        // Result code "0" means success and "1" means cancelled. Any other code, including null,
        // is a failure whose toast shows the message when it is non-empty and a generic text
        // otherwise.
        if (isSuccess(param.resultCode)) {
            ToastHelper.show("分享成功")
        } else if (isCancelled(param.resultCode)) {
            ToastHelper.show("取消分享")
        } else if (param.message.isNullOrEmpty()) {
            ToastHelper.show("分享失败：发生未知错误")
        } else {
            ToastHelper.show("分享失败：${param.message}")
        }
        L.info(TAG, "shareReportParam = $param")
        resolve()
    }

    companion object {
        private const val TAG = "ShareReportExecutor"
    }
}
