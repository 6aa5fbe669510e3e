// Stand-in for the cloud storage SDK's bucket and object (the maker's cloud storage service, not
// here): an upload puts the file to the storage host that the service names (HOST/BUCKET/KEY); with
// none, or when the host cannot be reached, it fails with a client error.
package com.tencent.cos.xml.ktx

import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.model.CosXmlResult
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class COSBucket(builder: COSBucketBuilder) {
    val service: CosXmlService? = builder.service
    val name: String? = builder.name
}

class COSObject(builder: COSObjectBuilder) {
    val bucket: COSBucket? = builder.bucket
    val key: String? = builder.key

    @Suppress("UNUSED_PARAMETER")
    suspend fun upload(
        localFile: File,
        uploadId: String? = null,
        storageClass: String? = null,
        metaData: Map<String, String>? = null,
        headers: Map<String, List<String>>? = null,
        onProgress: ((complete: Long, target: Long) -> Unit)? = null,
        onState: ((state: String) -> Unit)? = null
    ): CosXmlResult {
        val host = bucket?.service?.host
            ?: throw CosXmlClientException(ERROR_SERVICE_UNAVAILABLE, "cloud storage is not available: ${bucket?.name}/$key")
        try {
            val connection = URL("$host/${bucket.name}/$key").openConnection() as HttpURLConnection
            connection.requestMethod = "PUT"
            connection.doOutput = true
            connection.outputStream.use { out -> localFile.inputStream().use { it.copyTo(out) } }
            onProgress?.invoke(localFile.length(), localFile.length())
            return CosXmlResult().apply {
                httpCode = connection.responseCode
                httpMessage = connection.responseMessage
            }
        } catch (e: IOException) {
            throw CosXmlClientException(ERROR_SERVICE_UNAVAILABLE, "cloud storage is not reachable: ${bucket.name}/$key: $e")
        }
    }

    private companion object {
        const val ERROR_SERVICE_UNAVAILABLE = 10000
    }
}
