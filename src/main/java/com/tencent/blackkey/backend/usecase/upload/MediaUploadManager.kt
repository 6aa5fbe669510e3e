/*
 * Keeps a registry of running upload tasks keyed by "key:group" and cancels them on request.
 * UploadTask.start adds an entry and UploadTask.end removes it. cancelUpload stops one task or a
 * whole group, and onDestroy tries to stop everything. Every map access happens under
 * synchronized(this).
 */
package com.tencent.blackkey.backend.usecase.upload

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L

class MediaUploadManager : IManager {

    /**
     * Group cancellation splits a stored key on ':' and compares the second piece, so it only
     * finds tasks whose key contains no ':'.
     */
    private val uploadTaskByUniqueKey = HashMap<String, UploadTask>()

    override fun onCreate(context: ModularContext) {
    }

    override fun onDestroy(context: ModularContext) {
        synchronized(this) {
            // The loop walks a copy of the keys, so it survives a task's cancel() ending itself
            // and removing its entry, which the reentrant monitor allows. The results are ignored,
            // so tasks that refuse cancellation simply stay registered.
            uploadTaskByUniqueKey.keys.toList().forEach { cancelWithUniqueKey(it, null, null) }
        }
    }

    internal fun onNewUploadTask(task: UploadTask) {
        L.i(TAG, "new upload task key: ${task.key}, group: ${task.group}")
        synchronized(this) {
            val taskKey = getUniqueKey(task.key, task.group)
            // The first task registered under a key and group wins. A later duplicate is only
            // logged, and its own end() will not remove the first one, because onUploadEnd checks
            // identity.
            uploadTaskByUniqueKey[taskKey]?.let {
                L.w(TAG, "new upload task already has task with key: ${task.key}, group: ${task.group}")
            } ?: let {
                uploadTaskByUniqueKey[taskKey] = task
            }
        }
    }

    internal fun onUploadEnd(task: UploadTask) {
        L.i(TAG, "upload end task key: ${task.key}, group: ${task.group}")
        synchronized(this) {
            val taskKey = getUniqueKey(task.key, task.group)
            // Removes the stored entry only if it is this same task instance.
            uploadTaskByUniqueKey[taskKey]?.let {
                if (it === task) uploadTaskByUniqueKey.remove(taskKey)
            } ?: let {
                L.w(TAG, "upload end has not controller with key: ${task.key}, group: ${task.group}")
            }
        }
    }

    /**
     * 取消上传
     * @param key 任务key（任务的唯一标识符），为空表示，根据业务组取消所有任务
     * @param group 业务组（业务场景枚举）
     * @return Boolean: true  取消成功
     *                  false 不能取消
     */
    fun cancelUpload(key: String?, group: String): Boolean {
        L.i(TAG, "cancel upload key: $key, group: $group")
        synchronized(this) {
            if (key.isNullOrBlank()) {
                var b = true
                val taskKeys = uploadTaskByUniqueKey.keys.filter {
                    (it.split(":"))[1] == group
                }
                // The cancel call is placed before && so every task in the group is tried even
                // after one refuses. The result is true when none refused, including when the
                // group has no tasks.
                taskKeys.forEach { taskKey ->
                    // true 表示没有不能取消的
                    b = cancelWithUniqueKey(taskKey, key, group) && b
                }
                return b
            }

            // Matches the exact key and group.
            val uniqueKey = uploadTaskByUniqueKey.keys.firstOrNull { it == getUniqueKey(key, group) }

            uniqueKey?.let {
                return cancelWithUniqueKey(it, key, group)
            } ?: let {
                L.w(TAG, "cancel upload can not find task key: $key, group: $group")
                return false
            }
        }
    }

    /**
     * @return Boolean: true  任务已取消或任务不存在
     *                  false 任务不能被取消
     */
    private fun cancelWithUniqueKey(uniqueKey: String, key: String?, group: String?): Boolean {
        // Callers hold the lock. Cancelling never removes the entry here; it stays until the task
        // calls end().
        val task = uploadTaskByUniqueKey[uniqueKey]
        task?.let {
            // 任务不能取消
            if (!it.canCancel()) {
                L.w(TAG, "cancel upload task can not cancel key: $key, group: $group")
                return false
            }
        }
        task?.cancel()
        return true
    }

    private fun getUniqueKey(key: String, group: String): String {
        return "$key:$group"
    }

    companion object {
        const val TAG = "MediaUploadManager"
    }
}
