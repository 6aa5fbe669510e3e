/*
 * Baseline tracker settings, open for override: onInjected must run before storage is read,
 * because storage uses the lateinit context and throws until it is set.
 */
package com.tencent.blackkey.backend.frameworks.statistics

import android.content.Context
import com.tencent.blackkey.storage.StorageDir
import com.tencent.blackkey.storage.StoragePaths
import com.tencent.blackkey.storage.StorageType

open class DefaultTrackerConfig : ITrackerConfig {

    private lateinit var context: Context

    override fun onInjected(context: Context) {
        this.context = context
    }

    /**
     * A new StorageDir is built on every read: an inner directory named tracker under the
     * package's storage paths.
     */
    override val storage: StorageDir
        get() = StorageDir(context.packageName.let { StoragePaths(context, it) }, StorageType.INNER, "tracker")

    override val debug get() = false
    override val channelId get() = ""
    override val versionNumber get() = 0L
    override val tmeAppId get() = ""
}
