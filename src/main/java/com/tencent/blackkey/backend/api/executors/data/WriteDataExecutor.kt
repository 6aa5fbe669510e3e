/*
 * Stores the "value" parameter as a string under "key" in the MMKV store, and refuses to replace
 * an existing entry unless "override" is exactly "1".
 */
package com.tencent.blackkey.backend.api.executors.data

import com.tencent.blackkey.backend.adapters.mmkv.MMKVManager
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.utils.optString

@Executor(namespace = "data", method = "writeData")
class WriteDataExecutor(context: String, commandUrl: String, paramsString: String) : BaseApiExecutor(context, commandUrl, paramsString) {
    override fun execute() {
        val key = paramsJson.optString("key")
        val `val` = paramsJson.optString("value")
        val override =
            "1" == paramsJson.optString("override")
        if (key.isEmpty()) {
            resolve(-1)
            return
        }
        // If the key exists and override is off, the call resolves 403 and keeps the old value;
        // with override on, the old entry is removed before the write below.
        if (BaseContext.get().getManager(MMKVManager::class.java)!!.mmkv.containsKey(key)) {
            if (override) {
                BaseContext.get().getManager(MMKVManager::class.java)!!.mmkv.removeValueForKey(key)
            } else {
                resolve(403)
                return
            }
        }
        BaseContext.get().getManager(MMKVManager::class.java)!!.mmkv.putString(key, `val`)
        resolve()

    }

    override val printTriggerLog: Boolean get() {
        return false
    }

    override val printResolveLog: Boolean get() {
        return false
    }
}
