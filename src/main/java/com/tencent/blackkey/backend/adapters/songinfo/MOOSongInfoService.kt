/*
 * Fetches song metadata from a remote module in batches and, as a side effect, records per-user
 * trial quotas and bought status. querySongs splits the identifiers into chunks of 4000 and runs
 * querySongGroup on each chunk. It zips the chunk results into one flat list and hands that list
 * to SongRightRepository in the background. querySongGroup packs each chunk into sub-requests of
 * 400 ids inside a single module call and parses each indexed reply into SongQueryGson. It then
 * turns the quotas into SongTrialData for the current uin and pushes them to SongTrialManager.
 * Both levels turn an error in their chain into an empty list.
 */
package com.tencent.blackkey.backend.adapters.songinfo

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.network.NetworkRequests
import com.tencent.blackkey.backend.frameworks.songinfo.SongIdentifier
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoService
import com.tencent.blackkey.backend.playback.PlaybackFlags
import com.tencent.blackkey.backend.playback.trial.SongTrialManager
import com.tencent.blackkey.backend.playback.trial.data.SongTrialData
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.SchedulerUtil
import com.tencent.blackkey.persistence.database.DatabaseHolder
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.SongSource
import com.tencent.component.song.model.json.SongInfo
import com.tencent.component.song.persistence.SongDatabase
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.Single

class MOOSongInfoService : SongInfoService() {
    /**
     * Read once from DatabaseHolder when the service is constructed; getSongDatabase2 returns this
     * same instance on every call.
     */
    private val database: SongDatabase = DatabaseHolder.songDatabase

    override fun getSongDatabase2(): SongDatabase = database

    class SongTrialDataGson {
        @SerializedName("songType")
        private var songType: Int? = null

        @SerializedName("id")
        private var id: Long? = null

        @SerializedName("curQuota")
        private var curQuota: Int? = null

        @SerializedName("maxQuota")
        private var maxQuota: Int? = null

        /**
         * Returns null unless all four fields were present in the JSON. Note the argument order
         * passed to SongTrialData: key, uin, max, then cur.
         */
        fun toTrialData(uin: String): SongTrialData? {
            val type = songType
            val id = id
            val cur = curQuota
            val max = maxQuota
            if (type != null && id != null && cur != null && max != null) {
                return SongTrialData(
                    SongHandle.keyOf(id, SongSource.of(type)), uin, max, cur
                )
            }

            return null
        }

        override fun equals(other: Any?): Boolean {
            return this === other || other is MOOSongInfoService.SongTrialDataGson && this.songType == other.songType && this.id == other.id && this.curQuota == other.curQuota && this.maxQuota == other.maxQuota
        }

        override fun hashCode(): Int {
            return (((songType?.hashCode() ?: 0) * 31 + (id?.hashCode() ?: 0)) * 31 + (curQuota?.hashCode()
                ?: 0)) * 31 + (maxQuota?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "SongTrialDataGson(type=" + this.songType + ", id=" + this.id + ", curQuota=" + this.curQuota + ", maxQuota=" + this.maxQuota + ")"
        }
    }

    class SongQueryGson {
        @SerializedName("tracks")
        var tracks: List<SongInfo>? = null
            private set

        @SerializedName("quotas")
        var quotas: List<SongTrialDataGson>? = null
            private set

        override fun equals(other: Any?): Boolean {
            return this === other || other is MOOSongInfoService.SongQueryGson && this.tracks == other.tracks && this.quotas == other.quotas
        }

        override fun hashCode(): Int {
            return (this.tracks?.hashCode() ?: 0) * 31 + (this.quotas?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "MOOSongQueryGson(tracks=" + this.tracks + ", quotas=" + this.quotas + ")"
        }
    }

    companion object {
        private const val TAG = "SongRightRepo"
    }

    override fun querySongs(list: List<SongIdentifier>): Single<List<SongInfo>> {
        val total = list.size
        // Ceiling division: 4001 ids give 1 + 1 = 2 groups, exactly 4000 give 1, and 0 ids give 0.
        val groups = total / 4000 + if (total % 4000 == 0) 0 else 1
        L.log(TAG, "[querySong] songs to query: $total, groups: $groups. ")

        return SchedulerUtil.subscribeOnIoIfMainThread(
            Single.zip<List<SongInfo>, List<SongInfo>>(
                (0 until groups).map {
                    // Chunk number it covers indices from it*4000 up to min((it+1)*4000, size).
                    // For 4001 ids, chunk 1 holds only the id at index 4000.
                    querySongGroup(list.slice(it * 4000 until minOf((it + 1) * 4000, list.size)))
                },
                { results ->
                    results.filterIsInstance<List<*>>().flatMap { it.filterIsInstance<SongInfo>() }
                }
            )
        )
            .onErrorReturn { listOf() }
            .doOnSuccess {
                // Fire-and-forget save on the io scheduler, so the list is emitted without waiting
                // for the save to finish. Because this comes after onErrorReturn, it also runs for
                // the empty list produced on error.
                BaseContext.instance.createManager(SongRightRepository::class.java)
                    .saveSongInfoGsonIfLegal(it)
                    .subscribeOn(Schedulers.io()).subscribe()
            }
    }


    private fun querySongGroup(list: List<SongIdentifier>): Single<List<SongInfo>> {
        val args = ModuleRequestArgs.create()
        val total = list.size
        // Same ceiling division with 400: 1000 ids give 3 sub-requests, the last one holding 200.
        val groups = total / 400 + if (total % 400 == 0) 0 else 1
        L.log(TAG, "[querySongByOneSession] songs to query: $total, groups: $groups. ")

        (0 until groups).forEach {
            val groupList = list.slice(it * 400 until minOf((it + 1) * 400, list.size))

            // Each sub-request is registered under index it. The response parsing below looks up
            // each reply by that same index.
            args.add(it, ModuleRequestItem.get(
                "moo.mooRuleCtrl.LuxuryRuleCtrl",
                "GetTrackInfoV2"
            ).apply {
                param = JsonRequest().apply {
                    // The ids and types lists are built in the same order, so position i in both
                    // lists describes the same song.
                    putLongList("ids", groupList.map { it.id })
                    putIntList("types", groupList.map { it.type.value })
                }
            })
        }

        // The uin is read once, when the request is built, not when the response arrives.
        val uin = BaseContext.instance.createManager(UserManager::class.java).uin()

        return SchedulerUtil.subscribeOnIoIfMainThread(
            NetworkRequests.requestModule(args.build())
                .map { response ->
                    val songs = mutableListOf<SongInfo>()
                    val quotas = mutableListOf<SongTrialData>()
                    repeat(groups) {
                        // A missing or unparsable reply for one index becomes null and contributes
                        // nothing. The other indices are still processed.
                        val gson: SongQueryGson? = runCatching {
                            val item = response.getIndexedItem("moo.mooRuleCtrl.LuxuryRuleCtrl", "GetTrackInfoV2", it)
                            GsonHelper.getGson().fromJson(item?.jsonData, SongQueryGson::class.java)
                        }.getOrNull()

                        gson?.tracks?.takeIf { it.isNotEmpty() }?.let { songs.addAll(it) }

                        gson?.quotas?.takeIf { it.isNotEmpty() }?.let { list ->
                            quotas.addAll(list.mapNotNull { it.toTrialData(uin) })
                        }
                    }

                    // Paid songs whose action flag is set count as bought
                    songs.filter { song ->
                        val flagSet = PlaybackFlags.INSTANCE.isFlag27Set(song.action?.icons ?: 0)
                        (song.pay?.payStatus ?: 0) > 0 && flagSet
                    }.map { SongHandle.keyOf(it.songId, SongSource.of(it.type)) }.toMutableSet().also { keySet ->
                        quotas.forEach {
                            // A quota whose song is in the bought set gets payStatus 1, and its
                            // key is removed from the set. Afterwards keySet holds only bought
                            // songs that had no quota entry, and those are passed to
                            // markHasBought.
                            if (keySet.contains(it.songKey)) {
                                it.payStatus = 1
                                keySet.remove(it.songKey)
                            }
                        }
                        // safeUpdateBulk runs first and markHasBought second, both on the thread
                        // that maps the response.
                        BaseContext.instance.createManager(SongTrialManager::class.java)
                            .safeUpdateBulk(quotas).also {
                                BaseContext.instance.createManager(SongTrialManager::class.java)
                                    .markHasBought(keySet.toList(), uin)
                            }
                    }

                    songs.toList()
                }
                .onErrorReturn { listOf() }
        )
    }

    /**
     * Song info updates are tied to the user manager's sticky source, so subscribers react
     * whenever that source emits.
     */
    override fun observeUpdates(): Observable<*> {
        return BaseContext.instance.createManager(UserManager::class.java).sourceSticky
    }
}
