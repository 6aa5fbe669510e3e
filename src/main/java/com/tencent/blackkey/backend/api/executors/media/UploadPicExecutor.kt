/*
 * Uploads a picture file for a logged-in caller, since requiresLogin returns true. It checks the
 * params and reads the file, then runs PicUploadUseCase through UseCaseHandler while an
 * RxUploadTask, keyed by assetId or the file path plus group, follows the upload from start to
 * end. Outcomes map onto resolve codes: -1 for an empty type, 403 for an unreadable file, 413 for
 * an oversized file, 2 for a disposed upload, 1 for server or other errors, and success with the
 * returned URLs.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.usecase.upload.RxUploadTask
import com.tencent.blackkey.backend.usecase.upload.pic.PicUploadUseCase
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.blackkey.migration.getString
import java.io.File

@BridgeMethod(namespace = "media", method = "uploadPic")
class UploadPicExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {

    override fun requiresLogin(): Boolean {
        return true
    }

    override fun doExecute() {
        val type = paramsJson.getString("type")
        val filePath = paramsJson.getString("filePath")
        // Only type is checked here; filePath is checked only by the read below.
        if (type.isEmpty()) {
            resolve(-1)
            return
        }
        val assetId = paramsJson.getString("assetId", "")
        val group = paramsJson.getString("group", "")
        // The bytes are only logged by size; the use case gets the path, not these bytes. Any read
        // failure resolves 403 with the exception's message chain and stops.
        val fileBytes = try {
            File(filePath).readBytes()
        } catch (e: Throwable) {
            resolve(403, buildMessageChain(e))
            return
        }
        L.verbose("UploadPicExecutor", "[execute] fileBytes: ${fileBytes.size}")
        // ifBlank falls back to the path when assetId is empty or whitespace, so assetId "" with
        // filePath "a.jpg" keys the task as "a.jpg".
        val task = RxUploadTask(assetId.ifBlank { filePath }, group)
        val disposable = BaseContext.instance().loadManager(UseCaseHandler::class.java)
                .execute(PicUploadUseCase(), PicUploadUseCase.UploadParams(type, filePath)).doOnDispose {

                    // Runs when the subscription is disposed, resolving 2 with the cancellation
                    // text.
                    resolve(2, "上传已取消")

                }.doFinally {

                    // doFinally ends the task after success, error or disposal alike.
                    task.end()

                }.subscribe({

                    when {
                        // A body code of -447 gives 413, the same code as FileSizeException below.
                        // Without -447, a non-empty url means success, and any other body resolves
                        // 1 with the server's code and message.
                        it.body?.code == -447 -> resolve(413)
                        !it.body?.url.isNullOrEmpty() -> {

                            val json = JsonObject()
                            json.addProperty("normalUrl", it.body?.url)
                            // A missing bigpic is sent as an empty string so the key is always
                            // present.
                            json.addProperty("bigPicUrl", it.body?.bigpic ?: "")
                            resolve(data = json)
                        }
                        else -> resolve(1, "Server error ${it.body?.code}: ${it.body?.message}")
                    }

                }, {
                    L.error(TAG, "[ToggleExecutor->execute]", it)

                    when (it) {
                        is PicUploadUseCase.FileSizeException -> {
                            resolve(413, buildMessageChain(it))
                        }
                        else -> {
                            resolve(1, buildMessageChain(it))
                        }
                    }
                })

        // The task receives the disposable only after subscribe returns, and is started only after
        // that. The same disposable also goes to addDisposable.
        task.setDisposable(disposable)
        task.start()

        addDisposable(disposable)
    }
}
