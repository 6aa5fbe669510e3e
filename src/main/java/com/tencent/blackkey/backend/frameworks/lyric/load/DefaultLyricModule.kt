package com.tencent.blackkey.backend.frameworks.lyric.load

import com.tencent.blackkey.common.frameworks.moduler.IConfig
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.storage.StorageDir
import com.tencent.blackkey.storage.StorageType

/**
 * The lyric files' directory as the storage manager lists it for clearing: the inner "lyric"
 * directory, the one where LyricRepo keeps its files (ILyricRepoConfig's lyric storage).
 */
@Implementation
class DefaultLyricModule : LyricModule, IConfig {

    private lateinit var context: ModularContext

    override fun onCreated(context: ModularContext) {
        this.context = context
    }

    override fun getLyricStorage2(): StorageDir = StorageDir(context.storage, StorageType.INNER, "lyric")
}
