/*
 * Keeps one default MMKV store behind the module manager lifecycle. The store is set up lazily on
 * first use of mmkv, logs at info level only in debug builds, and is shut down by MMKV.onExit in
 * onDestroy. Reads and writes go through string-only helpers that treat an empty key as absent.
 */
package com.tencent.blackkey.backend.adapters.mmkv

import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent

class MMKVManager : IManager {
    companion object {
        const val KEY_DISABLE_PERSONAL_SWITCH = "denyPersonalizedRecommendation"
    }

    /**
     * Initialization and defaultMMKV() run once, on the first access; onCreate does not touch the
     * store.
     */
    val mmkv: MMKV by lazy {
        MMKV.initialize(
            ModularAdapters.getInstance(),
            if (ModularAdapters.getInstance().appInfo.debug) MMKVLogLevel.LevelInfo else MMKVLogLevel.LevelNone
        )
        MMKV.defaultMMKV()
    }

    override fun onCreate(context: ModularContext) {
    }

    override fun onDestroy(context: ModularContext) {
        MMKV.onExit()
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    fun readData(key: String, defValue: String): String {
        // An empty key or an unstored key returns defValue without a read.
        return if (key.isNotEmpty() && mmkv.containsKey(key)) {
            mmkv.getString(key, defValue)
        } else defValue
    }

    /**
     * Returns false for an empty key, or when mmkv.containsKey(key) holds and override is false; the stored
     * value is then left as it was.
     */
    fun writeData(key: String, value: String, override: Boolean = true): Boolean {
        if (key.isEmpty()) return false

        // Example: if "a" is stored, writeData("a", "x", false) returns false, while the default
        // override removes "a" and stores "x".
        if (mmkv.containsKey(key)) {
            if (!override) {
                return false
            }
            mmkv.removeValueForKey(key)
        }

        mmkv.putString(key, value)

        return true
    }
}
