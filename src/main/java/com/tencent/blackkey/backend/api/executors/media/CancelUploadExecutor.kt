/*
 * Handles the media cancelUpload bridge call. It reads an optional assetIds array and a group
 * string from the params, asks MediaUploadManager to cancel each listed id within that group, and
 * then resolves with 0.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.tencent.blackkey.backend.usecase.upload.MediaUploadManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.migration.getJsonElement
import com.tencent.blackkey.migration.getString

@BridgeMethod(method = "cancelUpload", namespace = "media")
class CancelUploadExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {
    override fun doExecute() {
        val assetIds = paramsJson.getJsonElement("assetIds")
        val group = paramsJson.getString("group", "")
        if (assetIds != null) {
            assetIds.forEach {
                val assetId = it.asString

                BaseContext.get().loadManager<MediaUploadManager>(MediaUploadManager::class.java).cancelUpload(assetId, group)
            }
        } else {
            // Without an assetIds field, one cancel call still goes out, with a null id and the
            // same group.
            BaseContext.get().loadManager<MediaUploadManager>(MediaUploadManager::class.java).cancelUpload(null, group)
        }
        resolve(0)
    }
}
