// Stand-in for the cloud storage SDK's bucket and object (the maker's cloud storage service, not
// here): an upload cannot reach the storage and fails with a client error.
package com.tencent.cos.xml.ktx

import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.model.CosXmlResult
import java.io.File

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
        throw CosXmlClientException(ERROR_SERVICE_UNAVAILABLE,
            "cloud storage is not available: ${bucket?.name}/$key")
    }

    private companion object {
        const val ERROR_SERVICE_UNAVAILABLE = 10000
    }
}
