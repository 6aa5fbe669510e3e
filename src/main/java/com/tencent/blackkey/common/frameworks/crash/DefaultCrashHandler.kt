/*
 * Supplies the default crash-reporting settings. They are an inner-storage directory named "crash"
 * for native crash files, a version label, and a fixed crash strategy.
 */
package com.tencent.blackkey.common.frameworks.crash

import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.storage.StorageType
import com.tencent.feedback.eup.CrashStrategyBean
import java.io.File

@Implementation
class DefaultCrashHandler : ICrashHandlerConfig {
    override fun nativeCrashSaveDir(context: ModularContext): File {
        val nativeCrashSaveDir = context.storage.createStorage(StorageType.INNER, "crash").dir
        return nativeCrashSaveDir
    }

    override fun productVersionName(context: ModularContext): String {
        // Joins the version name and revision with a dot, so "1.2" and 345 give "1.2.345".
        return context.env.versionName + "." + context.env.revision
    }

    override fun strategy(context: ModularContext) = CrashStrategyBean().apply {
        // Crashes are merged and kept off external storage, and the setters below apply fixed caps
        // on size, stored count, uploads per network type and log rows.
        isMerged = true
        isStoreCrashSdcard = false
        setCrashSdcardMaxSize(3000)
        setMaxStoredNum(10)
        setMaxUploadNumGprs(1)
        setMaxUploadNumWifi(10)
        setMaxLogRow(1000)
    }
}
