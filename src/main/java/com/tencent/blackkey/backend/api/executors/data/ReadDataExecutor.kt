/*
 * Reads a string from the MMKV store by the "key" parameter and returns it under "data". An absent
 * key resolves with 404 and an empty key with -1, so callers can tell a missing entry apart from a
 * stored empty one.
 */
package com.tencent.blackkey.backend.api.executors.data

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.adapters.mmkv.MMKVManager
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.utils.optString

@Executor(namespace = "data", method = "readData")
class ReadDataExecutor(context: String, commandUrl: String, paramsString: String) : BaseApiExecutor(context, commandUrl, paramsString) {
    override fun execute() {
        val key = paramsJson.optString("key")
        if (key.isEmpty()) {
            resolve(-1)
            return
        }
        // Presence is checked first because getString alone would return the "" default for a
        // missing key, which could not be told apart from an empty stored value.
        if (BaseContext.get().getManager(MMKVManager::class.java)!!.mmkv.containsKey(key)) {
            val data =
                BaseContext.get().getManager(MMKVManager::class.java)!!.mmkv.getString(key, "")
            val result = JsonObject()
            result.addProperty("data", data)
            resolve(data = result)
        } else {
            resolve(404)
        }
    }

    override val printTriggerLog: Boolean get() {
        return false
    }

    override val printResolveLog: Boolean get() {
        return false
    }
}
