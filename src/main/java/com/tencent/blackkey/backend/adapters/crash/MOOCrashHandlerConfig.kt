/*
 * Builds the version name that crash reports carry by adding a build-type suffix to the
 * environment's version name.
 */
package com.tencent.blackkey.backend.adapters.crash

import com.tencent.blackkey.backend.api.executors.user.CommonParamExecutor
import com.tencent.blackkey.common.frameworks.crash.DefaultCrashHandler
import com.tencent.blackkey.common.frameworks.runtime.ModularContext

class MOOCrashHandlerConfig : DefaultCrashHandler() {
    override fun productVersionName(context: ModularContext): String {
        // DEBUG adds ".Debug" and ENTERPRISE adds ".Enterprise". Any other product type adds
        // nothing, so the plain versionName is returned.
        val productFlag = when (CommonParamExecutor.getProductType()) {
            CommonParamExecutor.ProductType.DEBUG -> ".Debug"
            CommonParamExecutor.ProductType.ENTERPRISE -> ".Enterprise"
            else -> ""
        }
        return "${context.env.versionName}$productFlag"
    }
}
