/*
 * Provides the match framework's settings: the Id3Matcher service, a Cgi for the audio fingerprint
 * paths on the app server's domain, and track lookups by id. querySongInfo wraps one id and type
 * into a list for querySongsInGroups. That method splits the ids into groups of 400, adds one
 * GetTrackInfo module request per group under its index, and sends them all in one call. It maps
 * the combined response with TrackInfoMapper, and any error in that chain becomes a null result
 * through NullOnError. saveSongs only logs the list size.
 */
package com.tencent.blackkey.backend.adapters.match

import com.tencent.blackkey.backend.frameworks.match.MatchConfig
import com.tencent.blackkey.backend.frameworks.match.MatchService
import com.tencent.blackkey.backend.frameworks.network.NetworkRequests
import com.tencent.blackkey.backend.frameworks.songinfo.SongIdentifier
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoService
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.subscribeOnIoIfMainThread
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.SongSource
import com.tencent.component.song.model.json.SongInfo
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem
import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import com.tencent.qqmusiccommon.appconfig.Cgi
import io.reactivex.Single
import app.cyclone.Cyclone
import io.reactivex.functions.Function

class MatchConfigImpl : MatchConfig {
    /**
     * Reads the GetTrackInfo item for each group index from 0 until count and collects all tracks,
     * skipping groups that are missing, fail to parse or hold no tracks. It returns the first
     * collected track. If none are collected, first() throws, and the onErrorReturn after this map
     * turns that into null.
     */
    class TrackInfoMapper(private val count: Int) : Function<ModuleResp, SongInfo?> {
        override fun apply(resp: ModuleResp): SongInfo? {
            val p = mutableListOf<SongInfo>()
            for (i in 0 until (count)) {
                // An exception in one group is swallowed, so the remaining groups are still read.
                val tracks = try {
                    val item = resp.getIndexedItem(
                            "moo.mooRuleCtrl.LuxuryRuleCtrl",
                            "GetTrackInfo", i)
                    GsonHelper.getGson().fromJson(item?.jsonData, SongInfoService.SongQueryGson::class.java)?.gsons
                } catch (e: Throwable) {

                    null
                }

                if (tracks.isNullOrEmpty()) {
                    continue
                }
                p.addAll(tracks)
            }

            return p.first()
        }
    }

    /**
     * The domain is taken the same way as in Id3Matcher, then joined with this class's own
     * fingerprint paths; the second path is passed as the old URL.
     */
    override fun getStore(): Cgi = Cyclone.networkConfig.musicUCgi.originProxyUrl.substringBefore("/cgi-bin/").let {
        Cgi(it + MATCH_URL, it + MATCH_URL_OLD, false)
    }

    override fun getMatchService(): MatchService = Id3Matcher()

    private object NullOnError : Function<Throwable, SongInfo?> {
        override fun apply(t: Throwable): SongInfo? {
            return null
        }
    }

    private fun querySongsInGroups(songs: List<SongIdentifier>): Single<SongInfo?> {
        val moduleReqArgs = ModuleRequestArgs.create()

        // The group count is the ceiling of size / 400. E.g. 900 ids give 2 full groups plus a
        // partial one, 3 in all, while 0 ids give 0 groups.
        val fullGroups = songs.size / 400
        val hasPartialGroup = songs.size % 400 != 0

        // group count
        val groups = fullGroups + (if (hasPartialGroup) 1 else 0)

        L.verbose("SongRightRepo", "[querySongByOneSession] songs to query: ${songs.size}, groups: $groups. ")

        for (i in 0 until groups) {
            // sub list to query
            val subList = songs.slice(i * 400 until Math.min((i + 1) * 400, songs.size))

            val module = ModuleRequestItem.get("moo.mooRuleCtrl.LuxuryRuleCtrl", "GetTrackInfo");
            val reqParams = JsonRequest();
            // ids and types are built from the same subList in the same order, so position k in
            // both lists describes one song.
            reqParams.putLongList("ids", subList.map { it.id })
            reqParams.putIntList("types", subList.map { it.type.value })

            module.param(reqParams);
            // Each module is stored under index i, which TrackInfoMapper reads back with
            // getIndexedItem.
            moduleReqArgs.add(i, module);
        }

        // onErrorReturn comes after map, so a failed request and an exception inside
        // TrackInfoMapper both end as a null SongInfo.
        return NetworkRequests
                .requestModule(moduleReqArgs.reqArgs())
                .map(TrackInfoMapper(groups))
                .onErrorReturn(NullOnError)
                .subscribeOnIoIfMainThread()
    }

    override fun saveSongs(songs: List<SongHandle>) {
        L.verbose("MatchConfigImpl", "onSongMatched list.size = ${songs.size}")
    }

    override fun querySongInfo(id: Long, type: SongSource): Single<SongInfo?> {
        L.verbose("MatchConfigImpl", "querySongInfo id = $id, type = ${type.value}")
        // A single id makes one group, so TrackInfoMapper reads only index 0.
        return querySongsInGroups(listOf(SongIdentifier(id, type)))
    }

    companion object {
        private const val MATCH_URL = "/fcgi-bin/audio_fingerprint_new"
        private const val MATCH_URL_OLD = "/lyric/fcgi-bin/audio_fingerprint_new"
    }
}
