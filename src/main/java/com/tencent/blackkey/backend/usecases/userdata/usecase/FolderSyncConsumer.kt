/*
 * Triggers a folder sync with the application context whenever a folder operation response reports
 * an addition; other responses are ignored.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.utils.FolderSyncUtils
import io.reactivex.functions.Consumer

class FolderSyncConsumer : Consumer<FolderOperation.Response> {
    companion object {
        private fun syncIfAdded(response: FolderOperation.Response) {
            if (response.added) {
                FolderSyncUtils.syncFolders(BaseContext.get().applicationContext)
            }
        }

        /**
         * Shared instance that callers can reuse instead of constructing a consumer each time.
         */
        val instance = FolderSyncConsumer()
    }

    override fun accept(response: FolderOperation.Response) {
        syncIfAdded(response)
    }
}
