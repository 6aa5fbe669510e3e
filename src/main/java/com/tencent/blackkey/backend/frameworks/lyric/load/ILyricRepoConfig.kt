/*
 * Contract supplying the lyric storage; DefaultLyricRepoConfig is the declared default
 * implementation.
 */
package com.tencent.blackkey.backend.frameworks.lyric.load

import com.tencent.blackkey.common.frameworks.moduler.Import
import com.tencent.blackkey.component.storage.Storage

@Import(defaultImpl = DefaultLyricRepoConfig::class)
interface ILyricRepoConfig {
    val lyricStorage: Storage
}
