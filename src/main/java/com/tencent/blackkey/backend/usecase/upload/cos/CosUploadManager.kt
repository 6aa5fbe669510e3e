/*
 * Runs a three-step video upload on an IO coroutine: an UploadApply request returns bucket, object
 * key, region and appId, the file is then sent to Tencent COS through a CosXmlService, and an
 * Upload request reports the stored object and title and returns an mvId. The object keeps one
 * cached service along with the values it was built from, and it rebuilds the service only when a
 * new apply reply brings different values. Credentials for the service are fetched on demand by a
 * blocking QueryCosSecret call. Results and handled failures reach the caller through onSuccess or
 * onFailure, and cancelling the returned Job cancels transfers on the cached service.
 */
package com.tencent.blackkey.backend.usecase.upload.cos

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.ktx.cosBucket
import com.tencent.cos.xml.ktx.cosObject
import com.tencent.cos.xml.ktx.cosService
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem
import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import com.tencent.qqmusiccommon.cgi.response.listener.BaseListener
import com.tencent.qqmusiccommon.util.parser.GsonHelper
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.tencent.qcloud.core.http.HttpConfiguration
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Because this is an object, its fields are shared by every caller, so only the latest upload is
 * tracked.
 */
object CosUploadManager {
    /**
     * The cached service is reused across uploads. Each job's completion handler also reads it to
     * cancel transfers, which is why uploadVideo stores the chosen service here before uploading.
     */
    private var cosService: CosXmlService? = null

    /**
     * Holds the last job started by uploadVideo, and a new call cancels it first.
     */
    private var uploadJob: Job? = null

    /**
     * These hold the values the cached service was built with. bucketName is set from the reply's
     * region and region from its appId, and createCosService reads them back in that role.
     */
    private var bucketName = ""
    private var region = ""

    /**
     * The scope uses the IO dispatcher, so the callbacks passed to uploadVideo run on a background
     * thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     *  申请上传后返回的数据
     */
    data class PreUploadBean(
        @SerializedName("bucket") val bucketName: String,
        @SerializedName("object") val objectKey: String,
        @SerializedName("region") val region: String,
        @SerializedName("appId") val appId: String
    )

    /**
     *  文件上传进度反馈后返回的数据
     */
    data class FeedbackBean(
        @SerializedName("mvId") val mvId: Int,
    )

    /**
     * 文件上传鉴权数据
     */
    data class CredentialResult(
        @SerializedName("token") val token: String,
        @SerializedName("secretId") val secretId: String,
        @SerializedName("secretKey") val secretKey: String,
        @SerializedName("expired") val expired: Long
    )

    /**
     * 申请上传的失败情况抛出异常
     */
    class PreUploadException(val code: Int) : Exception()

    /**
     * 实际进行上传的失败情况抛出异常
     */
    class UploadException(val code: Int, val errorMessage: String) : Exception()

    /**
     * 文件上传进度反馈时的失败抛出异常
     */
    class FeedbackException(val code: Int) : Exception()

    /**
     * 启动上传文件操作
     */
    fun uploadVideo(
        title: String,
        srcFilePath: String,
        onProgress: ((Long, Long) -> Unit)?,
        onSuccess: (mvId: Int) -> Unit,
        onFailure: (errorCode: Int, errorMsg: String) -> Unit
    ): Job {
        L.info("COSManager", "uploadVideo title: $title, srcFilePath: $srcFilePath")
        // Cancelling the previous job triggers its completion handler, which calls cancelAll on
        // the shared service.
        uploadJob?.cancel()
        val job = scope.launch {
            try {
                // The media type is fixed at 0 here. A failed apply throws PreUploadException and
                // skips the upload.
                val preUploadBean = preUpload(0, File(srcFilePath))
                // Compares the cached values with the reply's region and appId. If either differs,
                // both are overwritten and a new service is built; otherwise the cached one,
                // possibly null, is reused.
                val service = if (bucketName != preUploadBean.region || region != preUploadBean.appId) {
                    bucketName = preUploadBean.region
                    region = preUploadBean.appId
                    createCosService()
                } else {
                    cosService
                }
                // This is reached only when no service was built and none was cached, and it is
                // reported as code 1.
                if (service == null) {
                    onFailure(
                        1,
                        "cosService is empty"
                    )
                    return@launch
                }

                if (cosService != service) {
                    // 必须赋值, 因为要在 cancel 的时候使用
                    cosService = service
                }

                // createCosService does not suspend, so cancellation is checked explicitly before
                // the upload starts.
                if (!isActive) return@launch

                val result = doUpload(
                    service,
                    preUploadBean.bucketName,
                    preUploadBean.objectKey,
                    srcFilePath,
                    onProgress
                )

                // A job cancelled during the upload ends here without calling either callback.
                if (!isActive) return@launch

                // Any non-200 status, for example 403, is passed to onFailure as that code with
                // the HTTP message, and no feedback is sent.
                if (result.httpCode != 200) {
                    onFailure(result.httpCode, result.httpMessage)
                    return@launch
                }
                /**
                 * 向服务器发送已经上传完成的通知
                 */
                val feedbackBean = feedback(
                    srcFilePath,
                    preUploadBean.bucketName,
                    preUploadBean.objectKey,
                    title
                )
                // Only the mvId from the Upload reply reaches the caller.
                onSuccess(feedbackBean.mvId)
            } catch (e: PreUploadException) {
                // Each of the three steps has its own exception type, so the message tells which
                // step failed while the code carries the backend, HTTP or local code. Other
                // exceptions, cancellation included, are not caught here.
                onFailure(e.code, "preUpload invoke fail")
            } catch (e: UploadException) {
                onFailure(e.code, "doUpload invoke fail msg: ${e.errorMessage}")
            } catch (e: FeedbackException) {
                onFailure(e.code, "feedback invoke fail")
            }
        }
        // The job is stored so that the next uploadVideo call can cancel it.
        uploadJob = job

        // Only a cancelled job stops transfers; normal completion and handled failures leave the
        // service untouched.
        job.invokeOnCompletion {
            if (it is CancellationException) {
                cosService?.cancelAll()
            }
        }
        return job
    }

    /**
     * 需要业务后台先申请上传，才能调用此接口
     *
     */
    private fun createCosService(): CosXmlService {
        // Builds an HTTPS service from the cached fields. The provider below runs when the SDK
        // asks for credentials, not when the service is built.
        return cosService(ModularAdapters.getContext()) {
            configuration {
                // region holds the reply's appId and bucketName holds its region, so this call
                // passes appId and region in that order.
                setAppidAndRegion(region, bucketName)
                isHttps(true)
            }

            credentialProvider {
                lifecycleCredentialProvider {
                    // The network reply arrives on a callback, so the latch blocks the calling
                    // thread until either onSuccess or onError counts it down.
                    val latch = CountDownLatch(1)
                    var queryResult: CredentialResult? = null
                    var errorCode: Int? = null
                    val requestArgs = ModuleRequestArgs.get()
                    val requestItem = ModuleRequestItem.get()
                        .module("moo.mooShortMv.mooShortMvUploadServer")
                        .method("QueryCosSecret")
                    requestArgs.put(requestItem)
                    // Asks the backend for a temporary secretId, secretKey and token for COS.
                    RequestDispatcher.send(requestArgs.build(), object : BaseListener() {
                        override fun onSuccess(response: ModuleResp) {
                            val item = response.items[requestItem.key]
                            queryResult =
                                GsonHelper.safeFromJsonElement(
                                    item?.jsonData,
                                    CredentialResult::class.java
                                )
                            latch.countDown()
                        }

                        override fun onError(code: Int) {
                            // On error, the code is kept and no credentials are built.
                            errorCode = code
                            latch.countDown()
                        }
                    })
                    // await returns at once if the callback fired before this point.
                    if (latch.count != 0L) {
                        latch.await()
                    }
                    // A backend error becomes a CosXmlClientException carrying the backend code
                    // instead of a set of credentials.
                    errorCode?.let { throw CosXmlClientException(it, "QueryCosSecret error code: $it") }
                    // The validity window starts at the device time with offset and lasts the
                    // reply's expired value on that same clock.
                    val localTime = HttpConfiguration.getDeviceTimeWithOffset()
                    return@lifecycleCredentialProvider SessionQCloudCredentials(
                        queryResult?.secretId,
                        queryResult?.secretKey,
                        queryResult?.token,
                        localTime,
                        localTime + (queryResult?.expired ?: 0L)
                    )
                }
            }
        }
    }

    /**
     * 上传文件
     *
     * @param bucketName
     * @param objectKey 设置对象名称objectKey，例如example/exampleobject.txt
     * @param filePath 设置待上传本地文件路径
     *
     * @return 上传结果
     */
    private suspend fun doUpload(
        service: CosXmlService,
        bucketName: String,
        objectKey: String,
        filePath: String,
        onProgress: ((Long, Long) -> Unit)?
    ): CosXmlResult {
        // Uploads the whole file to objectKey in bucketName through the given service and forwards
        // progress to onProgress.
        L.info("COSManager", "doUpload bucketName: $bucketName, objectKey: $objectKey, filePath: $filePath")

        val cosObject = cosObject {
            bucket = cosBucket {
                this.service = service
                name = bucketName
            }
            key = objectKey
        }

        val file = File(filePath)

        // upload suspends until the transfer ends and returns the result, whose status uploadVideo
        // then checks.
        return try {
            cosObject.upload(file, onProgress = onProgress)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Every other error becomes code 1, with the text built by buildMessageChain.
            throw UploadException(1, buildMessageChain(e))
        }
    }

    /**
     * 请求后台申请上传操作
     *
     * @param mediaType 设置上传媒体类型
     * @param file 设置申请上传文件
     *
     * @return 申请上传结果
     */
    private suspend fun preUpload(
        mediaType: Int,
        file: File
    ): PreUploadBean = suspendCancellableCoroutine { continuation ->
        L.info("COSManager", "preUpload mediaType: $mediaType, srcFilePath: ${file.path}")
        // Sends an UploadApply request with the file's media type, extension and size, then
        // resumes the coroutine from the network callback.
        val builder = ModuleRequestArgs.get()
        val jsonRequest = JsonRequest().apply {
            put("MediaType", mediaType)
            // Takes the text after the last dot: "clip.mp4" gives ".mp4", and a name with no dot
            // gives just ".".
            put("Extension", "." + file.name.substringAfterLast(".", ""))
            // File.length returns 0 for a missing file, so the request still goes out with a size
            // of 0.
            put("fileSize", file.length())
        }
        val requestItem = ModuleRequestItem.get()
            .module("moo.mooShortMv.mooShortMvUploadServer")
            .method("UploadApply")
            .param(jsonRequest)
        builder.put(requestItem)
        RequestDispatcher.send(builder.build(), object : BaseListener() {
            override fun onSuccess(response: ModuleResp) {
                val item = response.items[requestItem.key]
                // A reply that parses into PreUploadBean resumes with it. A present item whose
                // data fails to parse fails with -1.
                if (item != null) {
                    val jsonData = item.jsonData
                    if (jsonData != null) {
                        val result = GsonHelper.safeFromJsonElement(jsonData, PreUploadBean::class.java)
                        if (result != null) {
                            continuation.resume(result)
                            return
                        }
                        continuation.resumeWithException(PreUploadException(-1))
                        return
                    }
                }
                // This is reached when the item or its data is missing. The item's resultCode is
                // used if the item exists, so a missing item gives -1.
                val errorItem = response.items[requestItem.key]
                continuation.resumeWithException(PreUploadException(errorItem?.resultCode ?: -1))
            }

            // Transport-level errors pass the dispatcher's code straight through.
            override fun onError(code: Int) {
                continuation.resumeWithException(PreUploadException(code))
            }
        })
    }

    /**
     * 上报服务器本次上传已结束
     *
     * @param title 上传文件的标题
     * @param filePath 上传文件的本地路径
     * @param bucketName 上传对应的bucketName
     * @param objectKey 上传对应的objectKey
     *
     * @return 上报结果
     */
    private suspend fun feedback(
        filePath: String,
        bucketName: String,
        objectKey: String,
        title: String
    ): FeedbackBean = suspendCancellableCoroutine { continuation ->
        L.info(
            "COSManager",
            "feedBack bucketName: $bucketName, objectKey: $objectKey, filePath: $filePath, title: $title"
        )
        // Uses the same request and callback pattern as preUpload, but calls Upload with the
        // bucket, object and title to report the finished upload.
        val builder = ModuleRequestArgs.get()
        val jsonRequest = JsonRequest().apply {
            put("bucket", bucketName)
            put("object", objectKey)
            put("title", title)
        }
        val requestItem = ModuleRequestItem.get()
            .module("moo.mooShortMv.mooShortMvUploadServer")
            .method("Upload")
            .param(jsonRequest)
        builder.put(requestItem)
        RequestDispatcher.send(builder.build(), object : BaseListener() {
            override fun onSuccess(response: ModuleResp) {
                val item = response.items[requestItem.key]
                if (item != null) {
                    val jsonData = item.jsonData
                    if (jsonData != null) {
                        // Only mvId is read from the reply.
                        val result = GsonHelper.safeFromJsonElement(jsonData, FeedbackBean::class.java)
                        if (result != null) {
                            continuation.resume(result)
                            return
                        }
                        continuation.resumeWithException(FeedbackException(-1))
                        return
                    }
                }
                // As in preUpload, a missing item gives -1; otherwise its resultCode is used.
                val errorItem = response.items[requestItem.key]
                continuation.resumeWithException(FeedbackException(errorItem?.resultCode ?: -1))
            }

            override fun onError(code: Int) {
                continuation.resumeWithException(FeedbackException(code))
            }
        })
    }
}
