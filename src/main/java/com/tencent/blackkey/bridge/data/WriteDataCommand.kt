/*
 * Stores a string value under a key in the app's MMKV store when the "data.writeData" bridge
 * method is called. It reads key, value and override from the parameters. An empty key resolves
 * with -1, and an existing key resolves with 403 unless override is set. Otherwise the value is
 * written and the call resolves without a code.
 */
package com.tencent.blackkey.bridge.data

import com.tencent.blackkey.backend.adapters.mmkv.MMKVManager
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.migration.getString

@BridgeMethod(namespace = "data", method = "writeData")
class WriteDataCommand(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {
    override fun doExecute() {
        val key = paramsJson.getString("key")
        val value = paramsJson.getString("value")
        // Only the exact string "1" turns override on, so "true" or "yes" count as off.
        val isOverride = paramsJson.getString("override") == "1"
        if (key.isEmpty()) {
            resolve(-1)
        } else {
            val mmkv = BaseContext.getInstance().loadManager(MMKVManager::class.java).mmkv
            val containKey = mmkv.contains(key)

            // An existing key is only replaced when the caller asks for it.
            if (containKey) {
                if (!isOverride) {
                    resolve(403)
                    return
                } else {
                    mmkv.remove(key)
                }
            }

            mmkv.putString(key, value)
            resolve()
        }
    }

    override fun isTraceEnabled(): Boolean = false
    override fun isLogEnabled(): Boolean = false
}
