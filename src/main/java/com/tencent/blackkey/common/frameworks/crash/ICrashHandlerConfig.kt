package com.tencent.blackkey.common.frameworks.crash

import com.tencent.blackkey.common.frameworks.moduler.Import
import com.tencent.blackkey.common.frameworks.runtime.IModularContext
import com.tencent.feedback.eup.CrashStrategyBean
import java.io.File

/**
 * Import names DefaultCrashHandler as the default implementation of these crash settings.
 */
@Import(defaultImpl = DefaultCrashHandler::class)
interface ICrashHandlerConfig {
    fun productVersionName(context: IModularContext): String

    fun strategy(context: IModularContext): CrashStrategyBean

    fun nativeCrashSaveDir(context: IModularContext): File
}
