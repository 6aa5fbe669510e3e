/*
 * Removes one entry, named by the "key" parameter, from the MMKV store held by MMKVManager, then
 * resolves with no data.
 */
package com.tencent.blackkey.backend.api.executors.data

import com.tencent.blackkey.backend.adapters.mmkv.MMKVManager
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.utils.optString

@Executor(namespace = "data", method = "deleteData")
class DeleteDataExecutor(context: String, commandUrl: String, paramsString: String) : BaseApiExecutor(context, commandUrl, paramsString) {
    override fun execute() {
        val key = paramsJson.optString("key")
        // An empty key resolves with -1 and touches nothing; a key that is not stored still
        // reaches resolve(), since presence is never checked.
        if (key.isEmpty()) {
            resolve(-1)
            return
        }
        // The manager is fetched with !!, so a missing MMKVManager throws here instead of
        // resolving.
        BaseContext.get().getManager(MMKVManager::class.java)!!.mmkv.removeValueForKey(key)
        resolve()
    }

    override val printTriggerLog: Boolean get() {
        return false
    }

    override val printResolveLog: Boolean get() {
        return false
    }
}
