/*
 * Supplies the statistics tracker's settings by reading them on each access from the modular
 * context's env and storage. The context is captured in onInjected, so every property getter needs
 * that injection to have happened first; before it, reading the lateinit field throws.
 */
package com.tencent.blackkey.common.frameworks.adapter.tracker

import android.content.Context
import com.tencent.blackkey.backend.frameworks.statistics.ITrackerConfig
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.storage.StorageDir
import com.tencent.blackkey.storage.StorageType
import com.tencent.tme.platform.inject.contracts.Injector

@Injector
open class PlatformTrackerConfig : ITrackerConfig {

    private lateinit var context: ModularContext

    override val channelId: String
        get() = context.env.channel.id.orEmpty()

    override val versionNumber: Long
        get() = context.env.versionNumber

    override val tmeAppId: String
        get() = context.env.tmeAppId

    override val debug: Boolean
        get() = context.env.debug

    /**
     * Asks for the inner "stat" storage on every read; nothing is cached here.
     */
    override val storage: StorageDir
        get() = context.storage.createStorage(StorageType.INNER, "stat")

    override fun onInjected(context: Context) {
        this.context = context.findModularContext()
    }
}
