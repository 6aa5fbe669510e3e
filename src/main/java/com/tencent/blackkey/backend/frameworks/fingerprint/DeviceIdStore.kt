/*
 * Keeps one device UUID stable across launches by storing it in private shared preferences named
 * fingerprints and mirroring it to a deviceId file in a supplied storage directory. The
 * preferences copy wins; when it is missing, the file copy is adopted, and failing that a random
 * UUID is created and saved to preferences.
 */
package com.tencent.blackkey.backend.frameworks.fingerprint

import android.content.Context
import com.tencent.blackkey.common.utils.FileUtils
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.storage.StorageDir
import java.util.UUID

object DeviceIdStore {

    private lateinit var store: StorageDir

    fun loadOrCreateDeviceId(context: Context, store: StorageDir): UUID {
        // Must be set before the file helpers below run, since they read this lateinit field.
        this.store = store

        val sp = context.getSharedPreferences("fingerprints", Context.MODE_PRIVATE)

        var deviceId = sp.getString("deviceId", null)
        if (deviceId == null) {
            val external = readExternalDeviceId()
            deviceId = external?.toString() ?: UUID.randomUUID().toString()

            sp.edit().putString("deviceId", deviceId).apply()
        }

        val uuid = UUID.fromString(deviceId)
        // The file is rewritten on every call, so a missing or damaged file is restored from
        // preferences; write errors are only logged.
        saveDeviceId(uuid)

        return uuid
    }

    private fun readExternalDeviceId(): UUID? {
        val file = store.getFile("deviceId")
        if (!file.exists()) return null

        return try {
            val line = file.readLines().firstOrNull() ?: return null
            UUID.fromString(line)
        } catch (e: Exception) {
            L.error("FingerPrint", e, "failed to read from external: $file")
            null
        }
    }

    private fun saveDeviceId(uuid: UUID) {
        val file = store.getFile("deviceId")

        try {
            FileUtils.createFile(file)
            file.writeText(uuid.toString())
        } catch (e: Exception) {
            L.error("FingerPrint", e, "failed to write to external: $file")
        }
    }
}
