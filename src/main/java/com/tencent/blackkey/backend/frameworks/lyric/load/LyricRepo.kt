package com.tencent.blackkey.backend.frameworks.lyric.load

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L

/**
 * File-private, so only code in LyricRepo.kt can use this prefix.
 */
private const val FAKE_LYRIC_PREFIX = "fakelyric"

/**
 * The songs' lyrics as the app keeps them: the stored lyric files live in ILyricRepoConfig's
 * lyric storage, which clearing the cache empties.
 */
class LyricRepo : IManager {

    /** The form of the lyrics that the bridge's queryLyric asks for. */
    enum class Mode {
        V2
    }

    private lateinit var context: ModularContext

    override fun onCreate(context: ModularContext) {
        this.context = context
    }

    override fun onDestroy(context: ModularContext) = Unit

    /** Deletes every stored lyric file; the storage directory itself stays. */
    fun cleanLocalCache() {
        val dir = context.getConfig(ILyricRepoConfig::class.java).lyricStorage.file()
        val deleted = dir.listFiles()?.count { it.deleteRecursively() } ?: 0
        L.i(TAG, "[cleanLocalCache] $deleted deleted in ${dir.absolutePath}")
    }

    companion object {
        private const val TAG = "LyricRepo"
    }
}
