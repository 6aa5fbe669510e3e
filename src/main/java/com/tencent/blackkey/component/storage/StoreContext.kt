/*
 * Resolves three root paths once, at construction. The first is a parent subfolder of shared
 * external storage, the second is the app-specific external files dir (empty when unavailable),
 * and the third is the internal files dir. Storage reads these roots through data(), external()
 * and sdcard(), each of which throws rather than return an empty path. create() builds a Storage
 * bound to this context.
 */
package com.tencent.blackkey.component.storage

import android.content.ContentValues.TAG
import android.content.Context
import android.os.Environment

import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.component.storage.exception.StoreNotInitException

import java.io.File

/**
 * 存储介质的上下文
 */
class StoreContext(context: Context, parent: String) {

    private val data: String
    private val sdcard: String
    private val external: String

    init {
        L.i(TAG, "[init] $parent")
        // 把外部目录保留下来
        sdcard = "${Environment.getExternalStorageDirectory().absolutePath}${File.separator}$parent"
        // getExternalFilesDir returns null when shared storage is unavailable; the empty string
        // makes external() fall back.
        external = context.getExternalFilesDir(null)?.absolutePath ?: ""
        data = context.filesDir.absolutePath
        L.i(TAG, "[init] finish sdcard=$sdcard\n,external=$external\n,data=$data\n")
    }

    fun create(mode: StoreMode, name: String): Storage = Storage(this, mode, name)

    fun data() = if (data.isNotEmpty()) {
        data
    } else {
        throw StoreNotInitException("data not init")
    }

    fun external(fallback: String): String {
        return if (external.isNotEmpty()) {
            external
        } else if (fallback.isNotEmpty()) {
            L.i(TAG, "[external] using fallback: $fallback")
            fallback
        } else {
            throw IllegalArgumentException("fallback不能为空")
        }
    }

    fun sdcard() = if (sdcard.isNotEmpty()) {
        sdcard
    } else {
        throw StoreNotInitException("sdcard not init")
    }
}
