/*
 * Supplies the song info module with a batch track query, a song database and a login-state
 * stream. querySong sends a GetTrackInfo module request and wraps it in a Single through
 * RxItemRequestOnSubscribe. Failures are reported through RxItemRequestErrorHandler and then still
 * reach the subscriber. SongQueryGsonsMapper unwraps the tracks list. The Room database is built
 * lazily from the context stored in onCreated, so onCreated must run before songDatabase is first
 * read.
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.common.frameworks.moduler.IConfig
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.component.song.persistence.SongDatabase
import com.tencent.component.song.remotesource.entity.SongInfoGson
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.tme.platform.tools.database.RoomDatabaseCreator

import io.reactivex.Observable
import io.reactivex.Single

@Implementation
class DefaultSongInfoRepoConfig : ISongInfoRepoConfig, IConfig {
    /**
     * Set only by onCreated; reading songDatabase before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: ModularContext
    override fun onCreated(context: ModularContext) {

        this.context = context
    }

    data class SongQueryGson(
            @SerializedName("tracks")
            val gsons: List<SongInfoGson>?
    )

    override fun querySong(list: List<IdType>): Single<List<SongInfoGson>> {
        /**
         * ids and types are index-aligned: entry i of each comes from list[i].
         */
        val reqArgs = MusicRequest.simpleModule("platform.platformRuleCtrl.platformRuleCtrlSvr", "GetTrackInfo", JsonRequest()
                .putLongList("ids", list.map { it.id })
                .putIntList("types", list.map { it.type.value })).reqArgs()

        return Single
                .create<SongQueryGson>(RxItemRequestOnSubscribe(reqArgs))
                .doOnError(RxItemRequestErrorHandler)
                .map(SongQueryGsonsMapper)
    }

    override val songDatabase: SongDatabase by lazy {
        RoomDatabaseCreator.databaseBuilder(
                context.rootContext,
                SongDatabase::class.java,
                "song",
                *SongDatabase.getMigrations()
        ).build()
    }

    override val userLoginStateEvent: Observable<*>
        get() {
            //TODO: 这里不应该直接写死true
            return Observable.just(true)
        }
}
