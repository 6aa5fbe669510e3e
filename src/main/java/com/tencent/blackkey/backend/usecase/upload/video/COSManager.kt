/*
 * Uploads a local video to Tencent COS in three server-guided steps and reports the outcome
 * through callbacks. uploadVideo first calls preUpload to get a bucket, object key, region and
 * appId, then doUpload to put the file through a CosXmlService, then feedBack to register the
 * stored object and receive an mvId. The singleton keeps the last region, appId and service,
 * rebuilding the service through buildCosService only when region or appId change. It also keeps
 * one upload job and cancels the previous one whenever a new upload starts. Each step reports
 * failure with its own exception type, which uploadVideo turns into a fail callback.
 */
package com.tencent.blackkey.backend.usecase.upload.video

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.utils.getChainedMessage
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.ktx.cosBucket
import com.tencent.cos.xml.ktx.cosObject
import com.tencent.cos.xml.ktx.cosService
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.tencent.qcloud.core.http.HttpConfiguration
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem
import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespListener
import com.tencent.qqmusiccommon.util.parser.GsonHelper
import com.tencent.qqmusicplayerprocess.network.Network
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object COSManager {

    /**
     * All three server requests go to this module; the steps differ only in their method name.
     */
    private const val MODULE = "moo.mooShortMv.mooShortMvUploadServer"

    private const val QUERY_COS_SECRET_METHOD = "QueryCosSecret"
    private const val PRE_UPLOAD_METHOD = "UploadApply"
    private const val FEEDBACK_METHOD = "Upload"

    private const val PARAM_MEDIA_TYPE = "MediaType"
    private const val PARAM_EXTENSION = "Extension"
    private const val PARAM_FILE_SIZE = "fileSize"
    private const val PARAM_BUCKET = "bucket"
    private const val PARAM_OBJECT_KEY = "object"
    private const val PARAM_TITLE = "title"

    private const val MEDIA_TYPE_VIDEO = 0
    private const val MEDIA_TYPE_AUDIO = 1

    private const val VIDEO_SUFFIX = "mp4"
    private const val AUDIO_SUFFIX = "m4a"

    /**
     * Only the latest upload is tracked, so starting another upload cancels the one in flight.
     */
    private var uploadJob: Job? = null

    /**
     * Region and appId from the preUpload answer that last built cosXmlService; a new answer is
     * compared with them to decide whether the cached service can be reused.
     */
    private var region = ""
    private var appId = ""

    private var cosXmlService: CosXmlService? = null

    /**
     * Callbacks run inside a GlobalScope coroutine with no dispatcher given, so they arrive on a
     * background thread, not the main thread. The fail code is 1 when no service exists, the HTTP
     * status when the put is not 200, or the code carried by the failing step's exception.
     */
    fun uploadVideo(
        title: String,
        srcFilePath: String,
        uploadProgressCB: ((progress: Long, max: Long) -> Unit)?,
        success: (mvId: Int) -> Unit,
        fail: (errorCode: Int, errorMsg: String) -> Unit
    ) {
        // A job cancelled while suspended throws CancellationException, which none of the catches
        // below handle, so that upload calls neither success nor fail.
        uploadJob?.cancel()
        uploadJob = GlobalScope.launch {
            try {
                val preUploadBean = preUpload(MEDIA_TYPE_VIDEO, File(srcFilePath))
                // For example, if the cached values are region A and appId X and preUpload answers
                // region B, both fields are overwritten and a new service is built; if it answers
                // A and X, the cached service is used, even when it is still null.
                val service =
                    if (region != preUploadBean.region || appId != preUploadBean.appId) {
                        region = preUploadBean.region
                        appId = preUploadBean.appId
                        buildCosService()
                    } else {
                        cosXmlService
                    }
                if (service == null) {
                    fail(1, "cosService is empty")
                    return@launch
                } else {
                    // The new or reused service is cached only after the null check, so a failed
                    // build leaves the previous service in place.
                    if (cosXmlService != service) {
                        cosXmlService = service
                    }
                }
                val uploadResult =
                    doUpload(service, preUploadBean.bucketName, preUploadBean.objectKey, srcFilePath, uploadProgressCB)

                // A put that completes but is not 200 stops here, so feedBack never registers an
                // object that was not stored.
                if (uploadResult.httpCode != 200) {
                    fail(uploadResult.httpCode, uploadResult.httpMessage)
                    return@launch
                }
                val feedBackBean =
                    feedBack(
                        srcFilePath,
                        preUploadBean.bucketName,
                        preUploadBean.objectKey,
                        title
                    )
                success(feedBackBean.mvId)
            } catch (preUpload: PreUploadFailEx) {
                fail(preUpload.code, "preUpload invoke fail")
            } catch (upload: UploadFailEx) {
                fail(upload.code, "doUpload invoke fail" + " msg: ${upload.msg}")
            } catch (feedback: FeedbackFailEX) {
                fail(feedback.code, "feedback invoke fail")
            }
        }
    }


    /**
     * The credential block runs on whichever thread asks for credentials and blocks that thread
     * until QueryCosSecret answers. Because it reads appId and region when the service is built,
     * uploadVideo must store the new values before calling this.
     */
    internal fun buildCosService(): CosXmlService? {
        return cosService(BaseContext.get()) {
            configuration {
                setAppidAndRegion(this@COSManager.appId, this@COSManager.region)
                isHttps(true)
            }
            credentialProvider {
                this.lifecycleCredentialProvider {
                    var credentialResult: CredentialResult? = null
                    // Kept when the request fails, so that no credentials are built.
                    var queryErrorCode: Int? = null
                    // The network reply arrives through a listener, so a one-count latch turns it
                    // into a blocking wait inside the provider.
                    val latch = CountDownLatch(1)
                    val args = ModuleRequestArgs.get()
                    ModuleRequestItem.get()
                        .module(MODULE)
                        .method(QUERY_COS_SECRET_METHOD)
                        .also { item ->
                            args.put(item)
                            // Both listener paths count the latch down exactly once, so the await
                            // below always ends after either path has run.
                            Network.request(args.reqArgs(), object : ModuleRespListener() {
                                override fun onError(errorCode: Int) {
                                    queryErrorCode = errorCode
                                    latch.countDown()
                                }

                                override fun onSuccess(resp: ModuleResp) {
                                    credentialResult = GsonHelper.safeFromJson(
                                        resp.respMap()[item.key]?.data,
                                        CredentialResult::class.java
                                    )
                                    latch.countDown()
                                }
                            })
                        }
                    // Block until the secret request has answered
                    if (latch.count != 0L) {
                        // If the listener already ran synchronously, the count is zero and await
                        // would return at once anyway.
                        latch.await()
                    }
                    // A request error is thrown as a COS client exception and no credentials
                    // object is built.
                    queryErrorCode?.let { throw CosXmlClientException(it, "QueryCosSecret error code: $it") }
                    // Start time is the offset device time and expiry adds the server's expired
                    // value; start 1000 with expired 1800 gives expiry 2800, and a missing result
                    // gives expiry equal to start.
                    HttpConfiguration.getDeviceTimeWithOffset().let {
                        SessionQCloudCredentials(
                            credentialResult?.secretId,
                            credentialResult?.secretKey,
                            credentialResult?.token,
                            it,
                            it + (credentialResult?.expired ?: 0L)
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds a COS object for the given bucket and key on the supplied service and uploads the
     * file, passing only the progress callback among the optional arguments. The result is
     * returned unchecked; uploadVideo inspects its HTTP code.
     */
    internal suspend fun doUpload(
        cosXmlService: CosXmlService,
        bucketName: String,
        objectKey: String,
        filePath: String,
        uploadProgressCB: ((progress: Long, max: Long) -> Unit)?
    ): CosXmlResult {
        val cosObj = cosObject {
            setBucket(
                cosBucket {
                    setService(cosXmlService)
                    setName(bucketName)
                }
            )
            setKey(
                objectKey
            )
        }
        val destFile = File(filePath)
        return try {
            cosObj.upload(
                destFile,
                null,
                null,
                null,
                null,
                uploadProgressCB,
                null
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other error becomes UploadFailEx with code 1, and the chained message of every
            // cause is kept in msg.
            throw UploadFailEx(1, getChainedMessage(e))
        }
    }

    /**
     * Registers an uploaded object by sending its bucket, key and title to the Upload method, and
     * suspends until the reply arrives. It resumes with the parsed FeedbackBean or throws
     * FeedbackFailEX.
     */
    internal suspend fun feedBack(
        filePath: String,
        bucketName: String,
        objectKey: String,
        title: String
    ): FeedbackBean =
        suspendCancellableCoroutine { cont ->
            val args = ModuleRequestArgs.get()
            @Suppress("UNUSED_VARIABLE")
            val destFile = File(filePath)
            val jsonRequest = JsonRequest().also {
                it.put(PARAM_BUCKET, bucketName)
                it.put(PARAM_OBJECT_KEY, objectKey)
                it.put(PARAM_TITLE, title)
            }
            val item = ModuleRequestItem.get()
                .module(MODULE)
                .method(FEEDBACK_METHOD)
                .param(jsonRequest).also {
                    args.put(it)
                }

            Network.request(args.reqArgs(), object : ModuleRespListener() {
                override fun onError(errorCode: Int) {
                    cont.resumeWithException(FeedbackFailEX(errorCode))
                }

                override fun onSuccess(resp: ModuleResp) {
                    // The reply entry is looked up by this request item's key, since the response
                    // map can carry several entries.
                    resp.respMap()[item.key]?.data.let {
                        if (it != null) {
                            GsonHelper.safeFromJson(it, FeedbackBean::class.java)?.let { result ->
                                cont.resume(result)
                            } ?: cont.resumeWithException(FeedbackFailEX(-1))
                        } else {
                            // With no data, the entry's own code is used when the entry exists,
                            // otherwise -1; data that Gson cannot parse also gives -1.
                            cont.resumeWithException(FeedbackFailEX(resp.respMap()[item.key]?.code ?: -1))
                        }
                    }
                }
            })
        }

    /**
     * Asks UploadApply where to store a file of the given media type, extension and size, and
     * suspends until it answers with bucket, key, region and appId, or throws PreUploadFailEx.
     */
    internal suspend fun preUpload(mediaType: Int, file: File): PreUploadBean =
        suspendCancellableCoroutine { cont ->
            val args = ModuleRequestArgs.get()
            val jsonRequest = JsonRequest().also {
                it.put(PARAM_MEDIA_TYPE, mediaType)
                // The dot is added back after splitting, so "clip.final.mp4" gives ".mp4", and a
                // name without a dot such as "clip" gives ".".
                it.put(PARAM_EXTENSION, file.name.substringAfterLast(".", "").let { s -> ".$s" })
                // File.length returns 0 for a missing file, so the size is sent as 0 instead of
                // failing here.
                it.put(PARAM_FILE_SIZE, file.length())
            }
            val item = ModuleRequestItem.get()
                .module(MODULE)
                .method(PRE_UPLOAD_METHOD)
                .param(jsonRequest).also {
                    args.put(it)
                }
            Network.request(args.reqArgs(), object : ModuleRespListener() {
                override fun onError(errorCode: Int) {
                    cont.resumeWithException(PreUploadFailEx(errorCode))
                }

                override fun onSuccess(resp: ModuleResp) {
                    resp.respMap()[item.key]?.data.let {
                        if (it != null) {
                            GsonHelper.safeFromJson(it, PreUploadBean::class.java)?.let { result ->
                                cont.resume(result)
                            } ?: cont.resumeWithException(PreUploadFailEx(-1))
                        } else {
                            // Codes follow feedBack: the entry's code when there is no data, -1
                            // when the entry is missing or the data cannot be parsed.
                            cont.resumeWithException(PreUploadFailEx(resp.respMap()[item.key]?.code ?: -1))
                        }
                    }
                }
            })
        }

    /**
     * Temporary COS secret from QueryCosSecret; expired is added to the start time to get the
     * credential expiry.
     */
    data class CredentialResult(
        @SerializedName("token")
        val token: String,
        @SerializedName("secretId")
        val secretId: String,
        @SerializedName("secretKey")
        val secretKey: String,
        @SerializedName("expired")
        val expired: Long
    )

    /**
     * Upload target from UploadApply; region and appId also decide whether the cached COS service
     * is rebuilt.
     */
    data class PreUploadBean(
        @SerializedName("bucket")
        val bucketName: String,
        @SerializedName("object")
        val objectKey: String,
        @SerializedName("region")
        val region: String,
        @SerializedName("appId")
        val appId: String
    )

    data class FeedbackBean(
        @SerializedName("mvId")
        val mvId: Int
    )

    /**
     * Each failure type carries the code that uploadVideo passes straight to the fail callback.
     */
    class FeedbackFailEX(val code: Int) : Exception()

    class PreUploadFailEx(val code: Int) : Exception()

    class UploadFailEx(val code: Int, val msg: String) : Exception()
}
