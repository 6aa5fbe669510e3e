package com.tencent.blackkey.common.frameworks.store

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.storage.Storage
import com.tencent.blackkey.component.storage.StoreContext
import com.tencent.blackkey.component.storage.StoreMode

/**
 * The app's named storage directories, made on first use in the running application's context
 * (the shared-storage folder is named after the package).
 */
object StoreConfig {
    private val context: StoreContext by lazy {
        val application = BaseContext.get().application
        StoreContext(application, application.packageName)
    }

    /**
     * Temporary images, such as a video's cover frame picked for upload: external files, or the
     * app's files dir when there is no external storage.
     */
    val TEMP_IMG: Storage by lazy { context.create(StoreMode.EXTERNAL_OR_INNER, "temp_img") }
}
