/*
 * Base class for uploads tracked by MediaUploadManager. start registers the task under its key and
 * group, and end removes it. Subclasses decide whether cancelUpload can stop them, and how.
 */
package com.tencent.blackkey.backend.usecase.upload

import com.tencent.blackkey.common.frameworks.runtime.BaseContext

abstract class UploadTask(val key: String, val group: String) {

    companion object {
    }

    private val manager = BaseContext.instance.createManager(MediaUploadManager::class.java)

    abstract fun canCancel(): Boolean

    abstract fun cancel()

    fun end() {
        manager.onUploadEnd(this)
    }

    fun start() {
        manager.onNewUploadTask(this)
    }
}
