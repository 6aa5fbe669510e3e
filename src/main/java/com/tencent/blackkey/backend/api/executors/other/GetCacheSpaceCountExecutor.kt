/*
 * Handles other/getCacheSpaceCount by asking the storage manager how much cache space can be
 * cleared and returning that value as {"count": ...}.
 */
package com.tencent.blackkey.backend.api.executors.other

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.adapters.storage.StorageConfigManager
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.common.frameworks.runtime.BaseContext

/**
 * API
 *
 * 命名空间： other
 *
 * API： getCacheSpaceCount
 *
 */
@Executor(namespace = "other", method = "getCacheSpaceCount")
class GetCacheSpaceCountExecutor(
    context: String,
    commandUrl: String,
    paramsString: String
) : BaseApiExecutor(context, commandUrl, paramsString) {

    override fun execute() {
        val data = JsonObject().apply {
            val count = BaseContext.get().getManager(StorageConfigManager::class.java).getCanClearCacheSpaceCount()
            addProperty("count", count)
        }

        // There is no try block here, so a throw from the manager is not turned into an error code
        // by this method.
        resolve(0, "", data)
    }
}
