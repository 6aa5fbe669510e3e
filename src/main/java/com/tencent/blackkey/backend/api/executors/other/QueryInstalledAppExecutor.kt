/*
 * Handles other/queryInstalledApp by checking, through the PackageManager, whether each package
 * name in the "package" array is installed. execute walks the array, checkAppInstalled performs
 * one lookup per name, and createResponse wraps the name-to-boolean results in a JSON object that
 * also carries an empty "scheme" object.
 */
package com.tencent.blackkey.backend.api.executors.other

import android.content.Context
import android.content.pm.PackageInfo
import com.google.gson.JsonObject
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.utils.optJsonArray

/**
 * API
 *
 * 命名空间： other
 *
 * API： queryInstalledApp
 *
 */
@Executor(namespace = "other", method = "queryInstalledApp")
class QueryInstalledAppExecutor(
    context: String,
    commandUrl: String,
    paramsString: String
) : BaseApiExecutor(context, commandUrl, paramsString) {

    companion object {
        private const val TAG = "QueryInstalledAppExecutor"
    }

    private fun checkAppInstalled(context: Context, pkgName: String): Boolean {
        if (pkgName.isEmpty()) {
            return false
        }
        var packageInfo: PackageInfo? = null
        // getPackageInfo throws for an unknown package; swallowing the exception leaves
        // packageInfo null, so any failure reads as not installed.
        try {
            packageInfo = context.packageManager.getPackageInfo(pkgName, 0)
        } catch (e: Exception) {
        }
        return packageInfo != null
    }

    private fun createResponse(packages:LinkedHashMap<String, Boolean>): JsonObject {
        val data = JsonObject().apply {
            add("scheme", JsonObject())
            val packageObject = JsonObject()
            packages.forEach {
                packageObject.addProperty(it.key, it.value)
            }
            add("package", packageObject)
        }
        L.i(TAG , "createResponse response = $data")
        return data
    }

    override fun execute() {
        L.i(TAG , "execute call paramsString = $paramsString")

        // LinkedHashMap keeps request order; a duplicated name is looked up again but keeps its
        // first position.
        val query = LinkedHashMap<String, Boolean>()

        // With no array the response holds an empty package object and still resolves 0.
        val packages = paramsJson.optJsonArray("package")
        packages?.forEach { rawPkg ->
            val pkgName = try {
                rawPkg?.asString
            } catch (e: Exception) {
                null
            }
            if (pkgName != null) {
                query[pkgName] = checkAppInstalled(BaseContext.get(), pkgName)
            }
        }

        resolve(0, "", createResponse(query))
    }
}
