/*
 * Uploads local log files through LogUploadUseCase when the "debug.uploadLog" bridge method is
 * called, and returns the resulting upload id. A timestamp held in the companion object throttles
 * calls across all instances unless force or showDialog is set. The use case runs through
 * UseCaseHandler, and its subscription is registered with addDisposable. The success and error
 * callbacks resolve the call and, when showDialog is set, dismiss the loading dialog and show a
 * result dialog. The loading dialog is built after the subscription is set up, so the callbacks
 * reach it only through the captured variable.
 */
package com.tencent.blackkey.command.debug

import android.os.SystemClock
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.JsonObject
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.logs.upload.LogUploadUseCase
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.blackkey.migration.getInt
import com.tencent.blackkey.migration.getString

@BridgeMethod(namespace = "debug", method = "uploadLog")
class UploadLogCommand(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {

    companion object {
        /**
         * Uptime in milliseconds of the last accepted call. It starts at 0, so an unforced call
         * made within two minutes of device boot is also rejected.
         */
        private var lastUploadTime: Long = 0
    }

    override fun isSkipDebugCheck() = true

    override fun doExecute() {
        val title = paramsJson.getString("title").takeIf { it.isNotEmpty() } ?: ""
        // days defaults to 1, and force and showDialog default to 0 (off) when absent.
        val days = paramsJson.getInt("days", 1)
        val force = paramsJson.getInt("force", 0) == 1
        val showDialog = paramsJson.getInt("showDialog", 0) == 1

        // Uploads are limited to one per two minutes unless forced or shown with a dialog.
        val currentUptimeMillis = SystemClock.uptimeMillis()
        // Example: if a call was accepted at uptime 100000, an unforced call at 200000 gives a
        // difference of 100000, which is below 120000, so it gets 403.
        if (!force && !showDialog && currentUptimeMillis - lastUploadTime < 2 * 60 * 1000) {
            resolve(403, "Invoked TOO FREQUENTLY")
            return
        }

        // The timestamp is set before the upload runs, so a failed upload still starts the
        // two-minute window.
        lastUploadTime = currentUptimeMillis

        var loadingDialog: MaterialDialog? = null

        addDisposable(BaseContext.getInstance().loadManager(UseCaseHandler::class.java)
                .execute(
                        LogUploadUseCase(),
                        LogUploadUseCase.LocalLogUploadTask(
                                ModularAdapters.context.application,
                                ModularAdapters.context.env.extraLogFileDir,
                                title,
                                days
                        )
                )
                .subscribe({
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("", it.uploadId)
                    resolve(data = jsonObject)
                    if (showDialog) {
                        // If activity is null, no dialog appears, although the call has already
                        // been resolved.
                        activity?.run {
                            AsyncRunner.runOnIo {
                                loadingDialog?.dismiss()
                                MaterialDialog.Builder(this)
                                        .title("")
                                        .content("上传成功，账号信息为 ${it.uploadId}。\n把当前页面截图分享给对方吧。")
                                        .positiveText(R.string.done)
                                        .show()
                            }
                        }
                    }
                }, {
                    // An error resolves with code 1 and the message chain built from the
                    // throwable.
                    resolve(1, buildMessageChain(it))
                    if (showDialog) {
                        activity?.run {
                            AsyncRunner.runOnIo {
                                loadingDialog?.dismiss()
                                MaterialDialog.Builder(this)
                                        .title("")
                                        .content("${buildMessageChain(it)})")
                                        .positiveText(R.string.ok)
                                        .show()
                            }
                        }
                    }
                }))

        if (showDialog) {
            AsyncRunner.runOnIo {
                activity?.run {
                    loadingDialog = MaterialDialog.Builder(this)
                            .title("")
                            .content("正在上传中，请稍等…")
                            .canceledOnTouchOutside(false)
                            .cancelable(false)
                            .build()
                    loadingDialog?.show()
                }
            }
        }
    }
}
