/*
 * Declares the crash-reporting settings read from a ModularContext: the version label, the crash
 * strategy and the native crash directory. @Import names DefaultCrashHandler as the default
 * implementation.
 */
package com.tencent.blackkey.common.frameworks.crash

import com.tencent.blackkey.common.frameworks.moduler.Import
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.feedback.eup.CrashStrategyBean
import java.io.File

@Import(defaultImpl = DefaultCrashHandler::class)
interface ICrashHandlerConfig {
    fun productVersionName(context: ModularContext): String

    fun strategy(context: ModularContext): CrashStrategyBean

    fun nativeCrashSaveDir(context: ModularContext): File
}
