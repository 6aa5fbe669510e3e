/*
 * Default lyric storage config: onCreated keeps the context, and the storage is created lazily, in
 * inner mode under "lyric". So it must not be read before onCreated runs.
 */
package com.tencent.blackkey.backend.frameworks.lyric.load

import com.tencent.blackkey.common.frameworks.moduler.IConfig
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.storage.Storage
import com.tencent.blackkey.component.storage.StoreMode

@Implementation
class DefaultLyricRepoConfig : ILyricRepoConfig, IConfig {
    override fun onCreated(context: ModularContext) {
        this.context = context
    }

    private lateinit var context: ModularContext

    override val lyricStorage: Storage by lazy {
        context.storage.create(StoreMode.INNER, "lyric")
    }
}
