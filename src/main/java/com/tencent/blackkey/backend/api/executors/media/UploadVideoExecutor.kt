/*
 * Uploads a video through CosUploadManager for a logged-in caller. It parses an UploadVideoParam,
 * requires a non-blank assetId, and tracks the returned job with a JobUploadTask keyed by assetId
 * and group. Success resolves 0 with the new id under "mvId", the failure callback passes its
 * status and message straight to resolve, and a cancelled job resolves 2.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.event.model.UploadVideoParam
import com.tencent.blackkey.backend.usecase.upload.JobUploadTask
import com.tencent.blackkey.backend.usecase.upload.cos.CosUploadManager
import com.tencent.blackkey.migration.getString
import com.tencent.qqmusiccommon.util.parser.GsonHelper
import java.util.concurrent.CancellationException

@BridgeMethod(namespace = "media", method = "uploadVideo")
class UploadVideoExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {

    override fun requiresLogin(): Boolean {
        return true
    }

    override fun doExecute() {
        val uploadVideoParam: UploadVideoParam? = GsonHelper.safeFromJsonElement(paramsJson, UploadVideoParam::class.java)
        if (uploadVideoParam == null) {
            resolve(-1)
            return
        }
        val assetId = uploadVideoParam.assetId
        // Only assetId is required; a null title or filePath is passed on as an empty string.
        if (assetId.isNullOrBlank()) {
            resolve(-1, "assetId 不能为空")
            return
        }
        val group = paramsJson.getString("group", "")
        val task = JobUploadTask(uploadVideoParam.assetId, group)

        // The third argument is null; the first callback receives the id on success, the second
        // receives a status and message on failure.
        val cosUpload = CosUploadManager.uploadVideo(uploadVideoParam.title.orEmpty(),
                uploadVideoParam.filePath.orEmpty(),
                null,
                {
                    val json = JsonObject()
                    json.addProperty("mvId", it)
                    resolve(0, data = json)
                },
                { status, message ->
                    resolve(status, message)
                })

        // The completion handler runs however the job finishes. Only a CancellationException
        // resolves 2, while task.end runs every time.
        cosUpload.invokeOnCompletion {
            if (it is CancellationException) {
                resolve(2, "上传已取消")
            }
            task.end()
        }

        // The job is handed to the task after its completion handler is registered, and the task
        // is started last.
        task.setJob(cosUpload)
        task.start()
    }

    companion object {
    }
}
