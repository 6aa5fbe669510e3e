/*
 * Kotlin builder helpers that create a CosXmlService, COSObject or COSBucket by running a
 * configuration lambda on a fresh builder. They also bridge the SDK's callback-style requests into
 * suspending calls: suspendBlock hands the request a listener tied to the coroutine's
 * continuation, so onSuccess resumes it with the result and onFail resumes it with the exception.
 */
package com.tencent.cos.xml.ktx

import android.content.Context
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

fun cosService(context: Context, init: COSServiceBuilder.() -> Unit): CosXmlService {
    val builder = COSServiceBuilder(context)
    builder.init()

    // The init block must set cosXmlConfig; otherwise this throws IllegalArgumentException with
    // the message "config is null", and no service is created.
    val config = requireNotNull(builder.cosXmlConfig) { "config is null" }

    return CosXmlService(builder.context, config, builder.cp)
}

fun cosObject(init: COSObjectBuilder.() -> Unit): COSObject {
    val builder = COSObjectBuilder()
    builder.init()
    return COSObject(builder)
}

fun cosBucket(init: COSBucketBuilder.() -> Unit): COSBucket {
    val builder = COSBucketBuilder()
    builder.init()
    return COSBucket(builder)
}

suspend inline fun <T : CosXmlResult> suspendBlock(crossinline block: (CosXmlResultListener) -> Unit): T =
    suspendCancellableCoroutine<T> { cont ->
        block(cosXmlListenerWrapper(cont))
    }

fun <T : CosXmlResult> cosXmlListenerWrapper(cont: Continuation<T>): CosXmlResultListener {
    return object : CosXmlResultListener {
        override fun onFail(
            request: CosXmlRequest?, clientException: CosXmlClientException?,
            serviceException: CosXmlServiceException?
        ) {
            // A client exception takes precedence; the service exception is used only when no
            // client exception is passed.
            cont.resumeWithException(clientException ?: serviceException!!)
        }

        override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
            // Resumes the suspended caller with the result, typed as the T chosen at the
            // suspendBlock call site.
            cont.resume(result as T)
        }
    }
}

/**
 * Each access builds a new TransferManager with a default TransferConfig, so callers that want one
 * shared instance should keep the returned value.
 */
val CosXmlService.transferManager: TransferManager
    get() = TransferManager(this, TransferConfig.Builder().build())
