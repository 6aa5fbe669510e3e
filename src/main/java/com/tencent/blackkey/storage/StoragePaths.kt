/*
 * Resolves a named app directory's root paths at construction: a folder under external storage,
 * the app's external files directory (empty when unavailable) and its internal files directory.
 * Getters hand these paths out. StorageDir objects are built over this instance for each type and
 * name. A StoreContext for the same name is created on the first create call.
 */
package com.tencent.blackkey.storage

import android.content.ContentValues.TAG
import android.content.Context
import android.os.Environment
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.component.storage.Storage
import com.tencent.blackkey.component.storage.StoreContext
import com.tencent.blackkey.component.storage.StoreMode
import com.tencent.blackkey.storage.error.StorageException
import java.io.File

/**
 * 路径（目录）管理类
 */
class StoragePaths(context: Context, dirName: String) {
    /**
     * Property initializers and init blocks run in declaration order, so this log comes before the
     * path lookups and the one below comes after them.
     */
    init {
        L.c(TAG, "[init] $dirName")
    }

    /**
     * SDCard路径
     */
    private val fallbackDir: String = Environment.getExternalStorageDirectory().absolutePath +
            File.separator + dirName

    /**
     * 外部设备优先路径, 可能为空
     */
    private val externalPath: String = context.getExternalFilesDir(null)?.absolutePath ?: ""

    /**
     * 数据路径, 不会为空
     */
    private val dataPath: String = context.filesDir.absolutePath

    init {
        L.c(
            TAG,
            "[init] finish " +
                    "sdcard=${fallbackDir}" +
                    "\n,external=${externalPath}" +
                    "\n,data=${dataPath}" +
                    "\n"
        )
    }

    fun getExternalPath(fallback: String): String {

        // For example, with no external files directory, getExternalPath("/x") logs and returns
        // "/x", while an empty fallback here throws IllegalArgumentException.
        if (externalPath.isEmpty()) {
            require(fallback.isNotEmpty()) {
                "fallback不能为空"
            }
            L.c(TAG, "[external] using fallback: $fallback")
            return fallback
        }
        return externalPath
    }

    fun getSdcardPath(): String {
        if (fallbackDir.isEmpty()) {
            throw StorageException("sdcard not init")
        }
        return fallbackDir
    }

    fun getDataPath(): String {
        if (dataPath.isEmpty()) {
            throw StorageException("data not init")
        }
        return dataPath
    }

    fun createStorage(type: StorageType, dirName: String): StorageDir {
        return StorageDir(this, type, dirName)
    }

    // The other names that callers use for createStorage.
    fun getDir(type: StorageType, dirName: String): StorageDir = createStorage(type, dirName)

    fun getStorageDir(type: StorageType, dirName: String): StorageDir = createStorage(type, dirName)

    fun forType(type: StorageType, dirName: String): StorageDir = createStorage(type, dirName)

    fun dirOf(type: StorageType, dirName: String): StorageDir = createStorage(type, dirName)

    /**
     * Built only when create is first called, from the constructor's context and name.
     */
    private val store by lazy { StoreContext(context, dirName) }

    /** A [Storage] directory, the form of the same directories that other callers use. */
    fun create(mode: StoreMode, name: String): Storage = store.create(mode, name)
}
