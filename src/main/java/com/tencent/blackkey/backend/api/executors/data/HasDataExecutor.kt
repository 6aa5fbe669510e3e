/*
 * Reports whether the MMKV store from MMKVManager holds the "key" parameter, as hasData 1 or 0 in
 * the resolved JSON; only presence is checked and the stored value is never read.
 */
package com.tencent.blackkey.backend.api.executors.data

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.adapters.mmkv.MMKVManager
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.utils.optString

@Executor(namespace = "data", method = "hasData")
class HasDataExecutor(context: String, commandUrl: String, paramsString: String) : BaseApiExecutor(context, commandUrl, paramsString) {
    override fun execute() {
        val key = paramsJson.optString("key")
        // An empty key ends with resolve(-1) before the store is queried.
        if (key.isEmpty()) {
            resolve(-1)
            return
        }
        val contains =
            BaseContext.get().getManager(MMKVManager::class.java)!!.mmkv.containsKey(key)
        val result = JsonObject()
        // Sent as a number rather than a boolean: true becomes 1 and false becomes 0.
        result.addProperty("hasData", if (contains) 1 else 0)
        resolve(data = result)
    }

    override val printTriggerLog: Boolean get() {
        return false
    }

    override val printResolveLog: Boolean get() {
        return false
    }
}
