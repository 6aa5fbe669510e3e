/*
 * Decides, once per construction, whether the app was upgraded since the last recorded start. It
 * compares the version number stored in private shared preferences with the current one, then
 * records the current number.
 */
package com.tencent.blackkey.backend.adapters.modular

import android.content.Context
import com.tencent.blackkey.component.logger.L

class AppStartUpInfo(context: Context) {

    companion object {
        private const val TAG = "AppStartUpInfo"
        private const val APP_START_UP = "app_start_up"
        private const val LAST_VERSION = "last_version"
    }

    private val upgraded: Boolean

    init {
        val sp = context.getSharedPreferences(APP_START_UP, Context.MODE_PRIVATE)
        var lastVer: Long = 0
        // A long read is tried first, with an int read as fallback; if both throw, lastVer stays
        // 0, meaning no earlier start.
        try {
            lastVer = sp.getLong(LAST_VERSION, 0)
        } catch (e: Exception) {
            L.error(TAG, "getLong exception e = $e")
            try {
                lastVer = sp.getInt(LAST_VERSION, 0).toLong()
            } catch (e: Exception) {
                L.error(TAG, "getInt exception e = $e")
            }
        }

        // Example: stored 100 and current 101 give true; 0 or an equal or lower current version
        // gives false.
        upgraded = lastVer != 0L && ModularAdapters.getInstance().appInfo.versionNumber > lastVer

        // Writes only on change, so a downgrade also overwrites the stored number.
        if (lastVer != ModularAdapters.getInstance().appInfo.versionNumber) {
            sp.edit().putLong(LAST_VERSION, ModularAdapters.getInstance().appInfo.versionNumber).apply()
        }
    }

    fun isUpgraded() = upgraded
}
