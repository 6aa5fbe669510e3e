/*
 * Uploads a picture for the logged-in user and returns the server's parsed reply as a single-value
 * stream. execute reads the login session and rejects files over the size cap. It then builds the
 * body through PicUploadBody, adds session cookies and sends it through Network. The JSON reply is
 * mapped into Response.
 */
package com.tencent.blackkey.backend.usecases.picupload

import com.tencent.blackkey.backend.frameworks.login.LoginManager
import com.tencent.blackkey.backend.frameworks.network.cgi.CgiCommands
import com.tencent.qqmusicplayerprocess.network.Network
import com.tencent.qqmusicplayerprocess.network.RequestArgs
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.component.logging.Logger
import io.reactivex.Single
import java.io.File

class PicUploadUseCase : SingleUseCase<PicUploadUseCase.Request, PicUploadUseCase.Response>() {

    //上传接口的cookie的格式
    private val FORMAT_COOKIE_WX: String = "bkmusicid=%s; bkmusickey=%s; compress=1; wxopenid=%s; wxrefresh_token=%s"
    // 上传文件的最大大小
    private val MAX_FILE_SIZE: Int = 10 * 1024 * 1024

    private val TAG = "PicUploadUseCase"

    override fun execute(request: Request): Single<Response> {
        val session = BaseContext.get().getManager<LoginManager>(LoginManager::class.java).session

        // Without a session the upload stops here, before the file is touched.
        if (session == null) {
            return Single.error(RuntimeException("not login"))
        }

        val uin = session.uin
        val musicKey = session.musicKey
        val openId = session.openId
        val refreshToken = session.refreshToken

        Logger.i(TAG, "[executeUpload] cover path:%s", request.filePath)

        val picUploadBody = PicUploadBody(request.type, request.filePath, uin, musicKey)
        val file = File(request.filePath)
        // File.length returns 0 for a path that does not exist, so such a path passes the size
        // check.
        val realSize = file.length()
        // The comparison is strict, so a file of exactly 10,485,760 bytes is accepted.
        if (realSize > MAX_FILE_SIZE) {
            return Single.error<Response>(PicUploadTooLargeFileException("file exceeds MAX_FILE_SIZE, " +
                    "real size: $realSize, MAX_FILE_SIZE: $MAX_FILE_SIZE"))
        }
        // Unlike the checks above, this throws to the caller directly instead of returning a
        // Single error.
        val body = picUploadBody.bytes ?: throw RuntimeException("null body")

        Logger.i(TAG, "[execute] body length=${body.size}")

        val requestArgs = RequestArgs(CgiCommands.PIC_UPLOAD)
        requestArgs.setBody(body)
        requestArgs.setMethod(1)
        requestArgs.addHeader("Content-Type", "multipart/form-data; boundary=7de2e223310dba987654321")

        // The arguments fill the four %s slots in order: uin, musicKey, openId, refreshToken.
        val cookie = String.format(FORMAT_COOKIE_WX, uin, musicKey, openId, refreshToken)
        requestArgs.addHeader("Cookie", cookie)
        requestArgs.setRetryCount(3)

        return Network.request(requestArgs).map { response ->
            Logger.d(TAG, "[execute] raw=%s", String(response.responseData, Charsets.UTF_8))
            // If parsing yields null, !! throws inside map, so subscribers receive it as an error.
            val picUploadResponse = GsonHelper.parseFromJson(response.responseData,
                    PicUploadResponse::class.java)!!
            Response(picUploadResponse)
        }
    }

    class Request(val type: UploadType,
                  val filePath: String) : RequestValue

    class Response(val picUploadResponse: PicUploadResponse) : ResponseValue

    /**
     * Its own type lets callers tell a size rejection apart from other failures.
     */
    class PicUploadTooLargeFileException(msg: String) : RuntimeException(msg)
}
