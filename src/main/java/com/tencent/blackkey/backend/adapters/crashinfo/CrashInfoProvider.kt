/*
 * Crash-reporting configuration gated by the modular provider flag. It reports a version string
 * with channel and ABI suffixes, the device model as extra info, and an Android ID as the crash
 * tag.
 */
package com.tencent.blackkey.backend.adapters.crashinfo

import android.os.Build
import android.provider.Settings
import com.tencent.blackkey.backend.api.executors.user.CommonParamExecutor
import com.tencent.blackkey.backend.api.executors.user.CommonParamExecutor.ProductChannel
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.fingerprint.DeviceInfoManager
import com.tencent.blackkey.backend.startup.ABIManager
import com.tencent.blackkey.common.frameworks.crash.DefaultCrashConfig
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext

class CrashInfoProvider : DefaultCrashConfig() {
    override fun isEnabled(): Boolean = ModularAdapters.getInstance().provider.isEnabled()

    override fun getAppVersion(modularContext: ModularContext): String {
        return with(modularContext) {
            env.versionName + when (CommonParamExecutor.resolveProductChannel()) {
                ProductChannel.DEBUG -> ".Debug"
                ProductChannel.ENTERPRISE -> ".Enterprise"
                else -> ""
            } + if (BaseContext.appInstallInfo2
                    .loadManager(ABIManager::class.java)
                    .shouldLoadArm64()
            ) {
                ".64"
            } else {
                ".32"
            }
        }
    }

    override fun getExtraInfo(modularContext: ModularContext): String = Build.MODEL

    /**
     * Catching Throwable means any failure to load the manager or read its ID falls back to
     * querying the settings resolver directly, and a null result there becomes an empty string.
     */
    override fun getCrashTag(modularContext: ModularContext): String = try {
        BaseContext.appInstallInfo2.loadManager(DeviceInfoManager::class.java).androidId
    } catch (e: Throwable) {
        Settings.System.getString(modularContext.application.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
