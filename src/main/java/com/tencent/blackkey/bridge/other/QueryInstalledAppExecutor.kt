/*
 * Answers other.queryInstalledApp. It takes a "package" array of package names and checks each one
 * against the PackageManager. doExecute collects a name-to-flag map in request order,
 * isAppInstalled does each lookup, and createResponse wraps the map next to a "scheme" object that
 * is always empty.
 */
package com.tencent.blackkey.bridge.other

import android.content.Context
import android.content.pm.PackageInfo
import com.google.gson.JsonObject
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.migration.getJsonElement

@BridgeMethod(namespace = "other", method = "queryInstalledApp")
class QueryInstalledAppExecutor(contextStr: String, commandUrlStr: String, paramsStr: String) : ApiExecutor(contextStr, commandUrlStr, paramsStr) {

    /**
     * The output looks like {"scheme":{},"package":{"com.a":true,"com.b":false}}. LinkedHashMap
     * keeps the order of the request, and a repeated name keeps one entry.
     */
    private fun createResponse(packageResult: LinkedHashMap<String, Boolean>): JsonObject {
        val result = JsonObject()
        result.add("scheme", JsonObject())
        val packageObject = JsonObject()
        packageResult.entries.forEach {
            packageObject.addProperty(it.key, it.value)
        }
        result.add("package", packageObject)
        L.verbose(TAG, "createResponse response = $result")
        return result
    }

    override fun doExecute() {
        L.verbose(TAG, "execute call paramsString = $params")
        val packageResult = LinkedHashMap<String, Boolean>()

        val packageArray = paramsJson.getJsonElement("package")
        // Elements whose asString throws are dropped instead of failing the call. If "package" is
        // missing, the map stays empty and the call still resolves 0.
        packageArray?.mapNotNull {
            try {
                it?.asString
            } catch (ex: Exception) {
                null
            }
        }?.forEach {
            packageResult[it] = isAppInstalled(ModularAdapters.context().application, it)
        }

        resolve(0, data = createResponse(packageResult))
    }

    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        if (packageName.isEmpty()) {
            return false
        }
        // getPackageInfo throws for an unknown package, and any exception here counts as not
        // installed.
        val packageInfo: PackageInfo? = try {
            context.packageManager.getPackageInfo(packageName, 0)
        } catch (ex: Exception) {
            null
        }
        return !(packageInfo == null)
    }

    companion object {
        private const val TAG = "QueryInstalledAppExecutor"
    }

}
