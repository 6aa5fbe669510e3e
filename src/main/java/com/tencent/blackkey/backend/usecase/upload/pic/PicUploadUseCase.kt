/*
 * Uploads a local image for the logged-in user as one multipart POST and maps the JSON reply to an
 * UploadResult. execute reads the user from UserManager, checks the file size, has
 * PicUploadRequest build the body, then sends it through requestSingle with the user's cookie.
 * Failures found before sending come back as an error Single, except a null body, which is thrown
 * from execute.
 */
package com.tencent.blackkey.backend.usecase.upload.pic

import app.cyclone.Cyclone
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.network.requestSingle
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusiccommon.appconfig.Cgi
import io.reactivex.Single
import java.io.File

internal class PicUploadUseCase : SingleUseCase<PicUploadUseCase.UploadParams, PicUploadUseCase.UploadResponse>() {
    private val TAG = "PicUploadUseCase"
    override fun execute(input: UploadParams): Single<UploadResponse> {
        val user = BaseContext.getInstance().loadManager(UserManager::class.java).user()
        val loginUin: String
        val loginEmail: String
        val loginNickName: String
        val loginWxOpenId: String
        if (user != null) {
            loginUin = user.uin
            loginEmail = user.email
            loginNickName = user.nickname
            loginWxOpenId = user.avatar
        } else {
            return Single.error(RuntimeException("not login"))
        }
        L.info(TAG, "[executeUpload] cover path:%s", input.filePath)
        val request = PicUploadRequest(input.key, input.filePath, loginUin, loginEmail)
        // File.length gives 0 for a path that doesn't exist, so such a file passes this check.
        val length = File(input.filePath).length()
        if (length > MAX_FILE_SIZE) {
            return Single.error(FileSizeException("file exceeds MAX_FILE_SIZE, real size: $length, MAX_FILE_SIZE: $MAX_FILE_SIZE"))
        }
        val post = request.buildBody() ?: throw RuntimeException("null body")
        L.info(TAG, "[execute] body length=" + post.size)
        // The upload CGI is on the app server's domain, the module CGI's (the manifest's
        // platform_modular_cgi_domain), whatever the network state.
        val domain = Cyclone.networkConfig.musicUCgi.originProxyUrl.substringBefore("/cgi-bin/")
        return NetworkRequest2(Cgi("$domain/splcloud/fcgi-bin/fcg_upload_avatar.fcg")).apply {
            this.body = post
            method = 1
            // Under multipart/form-data the body's parts must be delimited by this exact boundary
            // string.
            putParam("Content-Type", "multipart/form-data; boundary=7de2e223310dba987654321")
            // The four user values fill the cookie's placeholders in order: uin, email, nickname,
            // avatar.
            putParam("Cookie", String.format(COOKIE_FORMAT, loginUin, loginEmail, loginNickName, loginWxOpenId))
            requestType = 3
        }
            .let { requestSingle(it) }
            .map { data ->
                L.debug(TAG, "[execute] raw=%s", String(data.body))
                val result: UploadResult = GsonHelper.fromJson(data.body, UploadResult::class.java)
                UploadResponse(result)
            }
    }

    companion object {
        /**
         * 10 * 1024 * 1024 = 10485760 bytes; a file of exactly that size is allowed, since the
         * check is strictly greater.
         */
        private const val MAX_FILE_SIZE = (10 * 1024f * 1024f).toInt()
        private const val COOKIE_FORMAT =
            "bkmusicid=%s; bkmusickey=%s; compress=1; wxopenid=%s; wxrefresh_token=%s"
    }

    class UploadParams(val key: String, val filePath: String) : RequestValue

    /**
     * Returned in an error Single so callers can tell an oversized file from the plain
     * RuntimeException cases.
     */
    class FileSizeException(message: String) : RuntimeException(message)

    class UploadResponse(val body: UploadResult) : ResponseValue
}
