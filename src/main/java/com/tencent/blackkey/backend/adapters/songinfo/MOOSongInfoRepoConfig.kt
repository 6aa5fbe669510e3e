/*
 * Fetches song info from a remote track module in batched requests and stores the legal results
 * through SongRightRepository. querySong splits the id list into sessions of up to 4000 ids, runs
 * querySongByOneSession on each, then zips their lists in session order and flattens them. Each
 * session sends one request holding numbered items of up to 400 ids together with their types, and
 * parses each numbered reply on its own. Failures at either level turn into empty lists instead of
 * errors, so callers get partial or empty results.
 */
package com.tencent.blackkey.backend.adapters.songinfo

import com.tencent.blackkey.backend.database.MOODatabase
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.network.rxRequest
import com.tencent.blackkey.backend.frameworks.songinfo.DefaultSongInfoRepoConfig
import com.tencent.blackkey.backend.frameworks.songinfo.IdType
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.utils.ensureNotOnMainThread
import com.tencent.component.song.persistence.SongDatabase
import com.tencent.component.song.remotesource.entity.SongInfoGson
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlin.math.min

class MOOSongInfoRepoConfig : DefaultSongInfoRepoConfig() {
    private val database: SongDatabase = MOODatabase.songDatabase

    override fun getSongDatabase(): SongDatabase = database

    override fun getUserLoginStateEvent(): Observable<*> =
        BaseContext.get().getManager(UserManager::class.java).sourceSticky

    override fun querySong(ids: List<IdType>): Single<List<SongInfoGson>> {
        // First, split into sessions
        val sessionCount = ids.size / QUERY_SONG_AMOUNT_PER_SESSION +
                if (ids.size % QUERY_SONG_AMOUNT_PER_SESSION == 0) 0 else 1

        L.i("SongRightRepo", "[querySong] songs to query: ${ids.size}, groups: $sessionCount. ")

        return (
            Single
                .zip<List<SongInfoGson>, List<SongInfoGson>>(
                    (0 until sessionCount).map {
                        querySongByOneSession(
                            ids.slice(
                                it * QUERY_SONG_AMOUNT_PER_SESSION until min(
                                    (it + 1) * QUERY_SONG_AMOUNT_PER_SESSION,
                                    ids.size
                                )
                            )
                        )
                    }
                ) { results -> results.flatMap { g -> if (g is List<*>) g.filterIsInstance<SongInfoGson>() else listOf() } }
                .ensureNotOnMainThread()
                .onErrorReturn { listOf() }
                .doOnSuccess {
                    // Saving is subscribed separately on the io scheduler and is not awaited; the
                    // Single emits the list without waiting for the save.
                    BaseContext.get().getManager(SongRightRepository::class.java)
                        .saveSongInfoGsonIfLegal(it)
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                }
            )
    }

    private fun querySongByOneSession(ids: List<IdType>): Single<List<SongInfoGson>> {
        val request = ModuleRequestArgs.get()

        // The same ceiling division per 400: 1000 ids give 3 items, holding 400, 400 and 200.
        val sqlCount = ids.size / QUERY_SONG_AMOUNT_PER_SQL +
                if (ids.size % QUERY_SONG_AMOUNT_PER_SQL == 0) 0 else 1

        L.i("SongRightRepo", "[querySongByOneSession] songs to query: ${ids.size}, groups: $sqlCount. ")

        for (i in 0 until sqlCount) {
            val toQuery = ids.slice(i * QUERY_SONG_AMOUNT_PER_COMMAND until min((i + 1) * QUERY_SONG_AMOUNT_PER_COMMAND, ids.size))

            // Each item is keyed by its index i, so the reply for that slice can be read back by
            // the same index.
            request.put(
                i,
                ModuleRequestItem.get(MODULE, METHOD)
                    .param(
                        JsonRequest().apply {
                            putLongList("ids", toQuery.map { it.id })
                            putIntList("types", toQuery.map { it.type.value })
                        }
                    )
            )
        }

        return request.reqArgs()
            .rxRequest()
            .map {
                ArrayList<SongInfoGson>().apply {
                    for (i in 0 until sqlCount) {
                        // A reply that is missing or fails to parse drops only its own slice, and
                        // the other indexes are still read.
                        val list = try {
                            GsonHelper.gson()
                                .fromJson(it.get(MODULE, METHOD, i)?.data, DefaultSongInfoRepoConfig.SongQueryGson::class.java)
                                ?.gsons
                        } catch (t: Throwable) {
                            null
                        }

                        if (list?.isNotEmpty() == true) {
                            addAll(list)
                        }
                    }
                }.toList()
            }
            .onErrorReturn { listOf() }
            .ensureNotOnMainThread()
    }

    companion object {
        private const val MODULE = "track_info.LuxuryRuleCtrlServer"
        private const val METHOD = "GetTrackInfo"

        const val QUERY_SONG_AMOUNT_PER_SQL = 400
        const val QUERY_SONG_AMOUNT_PER_COMMAND = 400
        const val QUERY_SONG_AMOUNT_PER_SESSION = 4000
    }
}
