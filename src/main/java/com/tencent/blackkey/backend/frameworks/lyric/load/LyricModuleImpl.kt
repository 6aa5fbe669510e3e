/*
 * Supplies the lyric module's storage. The context given to onCreated is kept, and the first read
 * of lyricStorage opens an inner storage named "lyric" from it.
 */
package com.tencent.blackkey.backend.frameworks.lyric.load

import com.tencent.blackkey.common.frameworks.moduler.IConfig
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.storage.Storage
import com.tencent.blackkey.storage.StorageType

@Implementation
class LyricModuleImpl : LyricModule, IConfig {
    private lateinit var context: ModularContext

    override fun onCreated(context: ModularContext) {
        this.context = context
    }

    /**
     * Resolved once on first access and reused after that, so onCreated must run before any read.
     */
    override val lyricStorage: Storage by lazy {
        context.storage.getStorage(StorageType.INNER, "lyric")
    }
}
