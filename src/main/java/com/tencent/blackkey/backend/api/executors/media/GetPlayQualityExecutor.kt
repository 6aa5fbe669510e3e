/*
 * Answers the media getPlayQuality call with the current value of MediaQualityManager's quality,
 * under the key "quality"; no params are read.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.backend.frameworks.media.MediaQualityManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext

@Executor(namespace = "media", method = "getPlayQuality")
class GetPlayQualityExecutor(
    context: String,
    commandUrl: String,
    paramsString: String
) : BaseApiExecutor(context, commandUrl, paramsString) {

    override fun execute() {
        // The value is read once when execute runs, so a later change is not pushed to the caller.
        val quality = BaseContext.get()
            .getManager(MediaQualityManager::class.java)
            .quality.value

        resolve(data = JsonObject().apply {
            addProperty("quality", quality)
        })
    }

}
