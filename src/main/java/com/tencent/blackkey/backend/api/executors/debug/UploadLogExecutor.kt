/*
 * Uploads log files through the SendLogsToRemote use case and resolves with the returned upload
 * id. Calls are throttled across all instances, and when showDialog is 1 a non-cancellable
 * progress dialog is shown and then replaced by a success or failure dialog once the use case
 * finishes.
 */
package com.tencent.blackkey.backend.api.executors.debug

import android.os.SystemClock
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.JsonObject
import com.tencent.blackkey.R
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.backend.frameworks.logging.usecase.SendLogsToRemote
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.utils.chainedMessage
import com.tencent.blackkey.utils.optInt
import com.tencent.blackkey.utils.optString
import com.tencent.blackkey.utils.ui

@Executor(namespace = "debug", method = "uploadLog")
class UploadLogExecutor(context: String, commandUrl: String, paramsString: String) : BaseApiExecutor(context, commandUrl, paramsString) {
    companion object {
        /**
         * Held in the companion, so every instance shares it. Because it starts at 0, the first
         * call is throttled only while device uptime is still under two minutes.
         */
        private var lastUploadTimestamp: Long = 0
        /**
         * 2 × 60 × 1000 = 120000 ms, a two-minute window.
         */
        private const val UPLOAD_TIME_DURATION = 2L * 60L * 1000L
    }

    override val allowDeepLink: Boolean get() {
        return true
    }

    override fun execute() {
        // A missing title falls back to a fixed label, days defaults to 1, and force and
        // showDialog are on only when set to 1.
        val title = paramsJson.optString("title").ifEmpty { "手动上传" }
        val days = paramsJson.optInt("days", 1)
        val forceMode = paramsJson.optInt("force", 0) == 1
        val showDialog = paramsJson.optInt("showDialog", 0) == 1

        // Throttle uploads unless forced or started with a dialog
        val now = SystemClock.uptimeMillis()
        // Example: last upload at uptime 10000 ms and a new call at 100000 ms gives 90000 <
        // 120000, so it resolves 403 unless force or showDialog is 1.
        if (!forceMode && !showDialog && now - lastUploadTimestamp < UPLOAD_TIME_DURATION) {
            resolve(403, "Invoked TOO FREQUENTLY")
            return
        }

        // The timestamp is recorded before the upload runs, so a failed upload still starts a new
        // throttle window.
        lastUploadTimestamp = now

        // Captured by both callbacks so they can dismiss the progress dialog that is created
        // further down.
        var dialog: MaterialDialog? = null

        // The subscription is passed to autoDispose. On success the call resolves with the
        // response id; on failure it resolves with code 1 and the chained error message.
        autoDispose(BaseContext.get().getManager(UseCaseHandler::class.java)!!
            .execute(
                SendLogsToRemote(),
                SendLogsToRemote.GeneralRequest(BaseContext.get(), BaseContext.get().env.extraLogFileDir, title, days)
            ).subscribe({ response ->
                val result = JsonObject()
                result.addProperty("id", response.id)
                resolve(data = result)

                if (showDialog) {
                    hostActivity?.let {
                        ui {
                            dialog?.dismiss()
                            MaterialDialog.Builder(it)
                                .title("上传成功")
                                .content("上传成功，账号信息为 ${response.id}。\n把当前页面截图分享给对方吧。")
                                .positiveText(R.string.done)
                                .show()
                        }
                    }
                }
            }, { t ->
                resolve(1, t.chainedMessage)

                if (showDialog) {
                    hostActivity?.let {
                        ui {
                            dialog?.dismiss()
                            MaterialDialog.Builder(it)
                                .title("上传失败")
                                .content("上传失败 (${t.chainedMessage})")
                                .positiveText(R.string.ok)
                                .show()
                        }
                    }
                }
            })
        )

        // The progress dialog is built only after the use case is subscribed, inside a ui block.
        // It ignores touches outside it and the back key, so only the callbacks' dismiss closes
        // it.
        if (showDialog) {
            ui {
                hostActivity?.let {
                    dialog = MaterialDialog.Builder(it)
                        .title("正在上传中")
                        .content("正在上传中，请稍等…")
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .build()

                    dialog?.show()
                }
            }
        }
    }
}
