/*
 * Manager contract for stream URLs, with SongUrlManager as the implementation the Import
 * annotation names by default. fetch resolves one song's UrlSource, invalidateCache drops a cached
 * URL, and prefetch works on a list as a Completable.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common

import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs
import com.tencent.blackkey.backend.frameworks.streaming.audio.s.FetchOptions
import com.tencent.blackkey.backend.frameworks.streaming.audio.s.StreamException
import com.tencent.blackkey.backend.frameworks.streaming.audio.s.UrlSource
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.moduler.Import

@Import(defaultImpl = SongUrlManager::class)
interface ISongUrlManager : IManager {
    /**
     * 拉取指定歌曲地址
     */
    @Throws(StreamException::class)
    fun fetch(args: StreamingExtraArgs, options: FetchOptions = FetchOptions(), useBackup: Boolean): UrlSource

    /**
     * The URL is nullable, so callers may pass null.
     */
    fun invalidateCache(streamUrl: String?)

    fun prefetch(songs: List<StreamingExtraArgs>, startIndex: Int, prefetchCount: Int, useBackup: Boolean): io.reactivex.Completable
}
