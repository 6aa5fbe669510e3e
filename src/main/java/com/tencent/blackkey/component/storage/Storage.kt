/*
 * Maps a StoreMode and name to a directory under one of StoreContext's roots. The directory is
 * created on construction, and a plain file at that path is deleted first. child() nests a new
 * Storage under the same root and mode. file() resolves a name inside the directory, and mkfile()
 * also creates that file and its parents. setNoMedia adds or removes a .nomedia marker file there.
 */
package com.tencent.blackkey.component.storage

import com.tencent.blackkey.component.logger.L

import java.io.File

/**
 * 本质上是一个目录，我们让它既有外部目录，又要有内部目录
 */
class Storage(private val context: StoreContext, private val mode: StoreMode, private val name: String) {
    private val TAG = "Storage"
    // 文件路径
    private val file = addSeparator(
            when (mode) {
                StoreMode.INNER -> context.data()
                StoreMode.EXTERNAL -> context.external("")
                StoreMode.SDCARD -> context.sdcard()
                // context.data() is evaluated first as the argument, so this branch throws
                // StoreNotInitException when data is empty even if external exists.
                StoreMode.EXTERNAL_OR_INNER -> context.external(context.data())
            }
    ) + addSeparator(name)

    init {
        val dir = File(this.file)

        // 如果是一个文件，直接删除
        if (dir.isFile) {
            dir.delete()
            L.i(TAG, "[init] surprise that is a file and delete")
        }

        if (!dir.exists()) {
            val result = dir.mkdirs()
            L.i(TAG, "[init] create dir={$file} and result={$result}")
            // 如果创建失败了，记录读写权限
            if (!result) {
                L.i(TAG, "[init] canWrite = ${dir.canWrite()} + canRead = ${dir.canRead()}")
            }
        }
    }

    /**
     * For example, name "a" gives child("b") the name "a/b", whose path is root + "a/b/".
     */
    fun child(name: String): Storage = Storage(context, mode, addSeparator(this.name) + name)

    fun file(fileName: String): File = File(file, fileName)

    fun mkfile(fileName: String): File = file(fileName).also {
        if (!it.exists()) {
            // 创建父目录
            it.parentFile?.mkdirs()
            val result = it.createNewFile()
            if (!result) {
                L.i(TAG, "[mkfile] create file{$fileName} fail")
            }
        }
    }

    fun path() = file

    fun setNoMedia(noMedia: Boolean) {
        if (noMedia) {
            mkfile(".nomedia")
        } else {
            file(".nomedia").apply {
                if (exists()) {
                    delete()
                }
            }
        }
    }

    fun file(): File = File(file)
}
