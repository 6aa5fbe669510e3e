/*
 * Handles the other/clearCache call by clearing several local caches one after another through
 * managers looked up from BaseContext, then resolving with no arguments on success. The four steps
 * run in a fixed order inside one try block, so a throw from any step skips the remaining steps
 * and reports code 1 with the chained message.
 */
package com.tencent.blackkey.backend.api.executors.other

import com.tencent.blackkey.backend.adapters.storage.StorageConfigManager
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.backend.frameworks.lyric.load.LyricRepo
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.backend.update.UpdateManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.utils.chainedMessage

/**
 * API
 *
 * 命名空间： other
 *
 * API： clearCache
 *
 */
@Executor(namespace = "other", method = "clearCache")
class ClearCacheExecutor(
    context: String,
    commandUrl: String,
    paramsString: String
) : BaseApiExecutor(context, commandUrl, paramsString) {

    override fun execute() {
        try {
            BaseContext.get()
                .getManager(LyricRepo::class.java)
                .cleanLocalCache()

            BaseContext.get()
                .getManager(StorageConfigManager::class.java)
                .clearCacheSync()

            BaseContext.get()
                .getManager(SongRightRepository::class.java)
                .checkShouldExpireAll(true)

            BaseContext.get()
                .getManager(UpdateManager::class.java)
                .cleanLocalCache()

            resolve()
        } catch (e: Throwable) {
            L.i(TAG, "[execute]", e)
            resolve(1, e.chainedMessage)
        }
    }
}
