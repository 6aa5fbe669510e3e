/*
 * Keeps one device UUID in private shared preferences and mirrors it to a file in the given
 * storage. init must run before the file helpers, because it sets the storage they use.
 * Preferences take priority, then the file, then a new random UUID, and the chosen value is always
 * rewritten to the file.
 */
package com.tencent.blackkey.backend.frameworks.fingerprint

import android.content.Context

import com.tencent.blackkey.common.utils.ensureFile
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.component.storage.Storage

import java.util.UUID

object FingerPrint {
    private const val PREF_NAME = "fingerprints"
    private const val KEY_DEVICE_ID = "deviceId"

    private lateinit var store: Storage

    private fun readExternal(): UUID? {
        val file = store.file(KEY_DEVICE_ID)
        if (!file.exists()) {
            return null
        }

        return try {
            // Only the first line is parsed; an empty file gives null, and a malformed value is
            // logged and also gives null.
            UUID.fromString(file.readLines().firstOrNull() ?: return null)
        } catch (e: Exception) {
            L.e("FingerPrint", e, "failed to read from external: $file")
            null
        }
    }

    private fun writeToExternal(uuid: UUID) {
        val file = store.file(KEY_DEVICE_ID)
        try {
            file.ensureFile()
            file.writeText(uuid.toString())
        } catch (e: Exception) {
            L.e("FingerPrint", e, "failed to write to external: $file")
        }
    }

    fun init(appContext: Context, store: Storage): UUID {
        this.store = store

        val p = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        var devideId = p.getString(KEY_DEVICE_ID, null)
        if (devideId == null) {
            devideId = readExternal()?.toString() ?: UUID.randomUUID().toString()
            p.edit().putString(KEY_DEVICE_ID, devideId).apply()
        }

        val uuid = UUID.fromString(devideId)
        // update external record
        writeToExternal(uuid)
        return uuid
    }
}
