/*
 * Declares what the song info module needs from its host: a batch track query, the song Room
 * database and a login-state stream, with DefaultSongInfoRepoConfig as default.
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.blackkey.common.frameworks.moduler.Import
import com.tencent.component.song.persistence.SongDatabase
import com.tencent.component.song.remotesource.entity.SongInfoGson

import io.reactivex.Observable
import io.reactivex.Single

@Import(
        defaultImpl = DefaultSongInfoRepoConfig::class
)
interface ISongInfoRepoConfig {
    fun querySong(list: List<IdType>): Single<List<SongInfoGson>>
    val songDatabase: SongDatabase
    val userLoginStateEvent: Observable<*>
}
