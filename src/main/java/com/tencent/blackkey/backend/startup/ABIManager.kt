/*
 * In the main process only, compares the ABI marker saved at the last launch with the current one.
 * When they differ, it clears the WebView cache on a background thread and then saves the new
 * marker. The marker is "64" or "32", as chosen by shouldLoadArm64. isForkFromZygote64 and isART64
 * detect a 64-bit process: the first uses Process.is64Bit or a reflected primaryCpuAbi field, and
 * the second checks the path of the art library.
 */
package com.tencent.blackkey.backend.startup

import android.os.Build
import android.os.Process
import app.prefs.StringPreference
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.webview.WebViewUtils
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.blackkey.migration.ReflectionUtils

class ABIManager : IManager {
    /**
     * Defaults to an empty string, so on a first launch the stored "" never matches "32" and
     * handleAbiChanged runs.
     */
    private var lastAbiSp by StringPreference(ModularContextProvider, "abi_v2", "", "last_abi")

    override fun onCreate(modularContext: ModularContext) {
        if (ModularAdapters.get().processInfo.isMainProcess) {
            val lastAbi = lastAbiSp
            val currentAbi = if (shouldLoadArm64()) "64" else "32"
            if (lastAbi != currentAbi) {
                handleAbiChanged(lastAbi, currentAbi)
            }
            // The new marker is always saved, so the cache clear runs once per change and not on
            // every launch.
            lastAbiSp = currentAbi
        }
    }

    override fun onDestroy(modularContext: ModularContext) {}

    fun shouldLoadArm64(): Boolean {
        return false
    }

    private fun isForkFromZygote64(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Process.is64Bit()
        } else {
            val ai = ModularAdapters.get().applicationInfo
            if (ai == null) {
                L.debug(TAG, "[isForkFromZygote64] ApplicationInfo == null")
                isART64()
            } else {
                // Before API 23, the hidden primaryCpuAbi field is read by reflection, and only
                // the exact value "arm64-v8a" counts as 64-bit.
                val primaryCpuAbi = ReflectionUtils.getFieldValue(ai, "primaryCpuAbi")
                if (primaryCpuAbi != null) {
                    L.debug(TAG, "[isForkFromZygote64] primaryCpuAbi = $primaryCpuAbi")

                    "arm64-v8a" == primaryCpuAbi
                } else {
                    L.debug(TAG, "[isForkFromZygote64] primaryCpuAbi == null")
                    isART64()
                }
            }
        }
    }

    private fun isART64(): Boolean {
        val startCheck = System.currentTimeMillis()

        try {
            val classLoader = ModularAdapters.get().classLoader
            val method = ClassLoader::class.java.getDeclaredMethod("findLibrary", String::class.java)
            method.isAccessible = true
            val so = method.invoke(classLoader, "art")
            L.debug(TAG, "[isART64] so = $so, cost = ${System.currentTimeMillis() - startCheck}")
            // The library path must be a String that contains lib64. A null result, a path without
            // lib64, or any throwable from the reflective call gives false.
            return (so != null && so is String) && so.contains("lib64")
        } catch (ignore: Throwable) {
            L.error(TAG, "[isART64]", ignore)
        }
        return false
    }

    private fun handleAbiChanged(lastAbi: String?, currentAbi: String) {
        L.error(TAG, "[handleAbiChanged] last: $lastAbi, now: $currentAbi")

        AsyncRunner.runOnBackground(WebViewCacheClearAction)
    }

    private object ModularContextProvider : () -> ModularAdapters {
        override fun invoke(): ModularAdapters {
            return ModularAdapters.get()
        }
    }

    private object WebViewCacheClearAction : () -> Unit {
        override fun invoke() {
            WebViewUtils.clearCache()
        }
    }

    companion object {
        private const val TAG = "ABIManager"
    }
}
