package com.tencent.blackkey.backend.adapters.modular

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import com.tencent.blackkey.backend.adapters.modular.process.ProcessModuleConfig
import com.tencent.blackkey.common.frameworks.runtime.AppEnv
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ProcessInfo

/**
 * The app's modular context, made by MainEntrance.onCreateContext: its two processes (main and
 * player), its environment, the player module and the config and manager mappings of this package.
 */
class ModularAdapters(application: Application) : BaseContext(
    application,
    ProcessInfo(application, ProcessModuleConfig.getMainProcessName(), ProcessModuleConfig.getPlayProcessName()),
    AppEnv(application, versionNumberOf(application), "", application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0),
    listOf(ProcessModuleConfig.getPlayerConfig()),
    ModularConfigMapping(),
    ModularManagerMapping()
) {

    /** The app's environment (version, channel, debug) under the name its callers use. */
    val appInfo: AppEnv
        get() = env

    /** Itself, as the ModularContext and as the Context its callers ask for. */
    val modularContext: ModularAdapters
        get() = this

    fun getContext(): Context = this

    companion object {
        /** The process's one context; it exists once the application has created it. */
        @JvmStatic
        fun getInstance(): ModularAdapters = BaseContext.get() as ModularAdapters

        // The other names that callers use for getInstance().
        @JvmStatic
        fun get(): ModularAdapters = getInstance()

        fun instance(): ModularAdapters = getInstance()

        val instance: ModularAdapters
            @JvmName("instanceValue") get() = getInstance()

        val modularContext: ModularAdapters
            get() = getInstance()

        fun context(): ModularAdapters = getInstance()

        val context: ModularAdapters
            @JvmName("contextValue") get() = getInstance()

        val appContext: ModularAdapters
            get() = getInstance()

        fun getContext(): Context = getInstance()

        private fun versionNumberOf(application: Application): Long {
            val info = application.packageManager.getPackageInfo(application.packageName, 0)
            @Suppress("DEPRECATION")
            return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
        }
    }
}
