/*
 * Fetches a song's lyrics from a remote data-access module and merges them into a cached lyric
 * item. query builds one JSON request for the LRC, QRC and translation types, tagged with this
 * loader's bid. It sends the request reactively and checks three layers of result codes. It then
 * walks the per-type responses: a type whose cached timestamp matches the server's is skipped, and
 * any other type is optionally gunzipped, decoded to a String and stored with its new timestamp.
 * load only delegates to query.
 */
package com.tencent.blackkey.backend.frameworks.lyric.load.loader

import com.tencent.blackkey.backend.frameworks.lyric.load.caching.CacheExInfo
import com.tencent.blackkey.backend.frameworks.lyric.load.request.LyricXmlSearchResponse.SearchLyricItem
import com.tencent.blackkey.backend.frameworks.network.rxRequest
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.Json
import com.tencent.component.song.SongInfo
import com.tencent.component.song.definition.SongType
import com.tencent.qqmusic.module.common.compress.ZipUtils
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single

class SimpleLyricLoader(
    private val context: ModularContext,
    private val bid: String
) {

    /**
     * Looks up the stored timestamp for one of the three requested types; it yields 0 when there
     * is no cache info or for any other type, and query treats 0 as "nothing cached" because a
     * match also requires a value above 0.
     */
    private fun getTimestamp(cacheExInfo: CacheExInfo?, type: LyricFetchType): Long {
        if (cacheExInfo == null) {
            return 0
        }

        return when (type) {
            LyricFetchType.LrcEncrypted -> {
                cacheExInfo.lrc_t
            }
            LyricFetchType.QrcEncrypted -> {
                cacheExInfo.qrc_t
            }
            LyricFetchType.TranslationEncrypted -> {
                cacheExInfo.trans_t
            }
            else -> 0
        }
    }

    fun load(info: SongInfo, cacheExInfo: CacheExInfo?): Single<SearchLyricItem> {
        return query(info, cacheExInfo)
    }

    fun query(info: SongInfo, cacheExInfo: CacheExInfo?): Single<SearchLyricItem> {
        val lyricTypes = arrayOf(
            LyricFetchType.LrcEncrypted,
            LyricFetchType.QrcEncrypted,
            LyricFetchType.TranslationEncrypted)
        val id = info.id()
        // A null type, or any of the listed URL, local or normal types, becomes request type 1;
        // any other type sends its own value, so the server unzips only for those.
        val requestType = info.type()?.let {
            when (it) {
                SongType.URL,
                SongType.URL_2,
                SongType.LOCAL,
                SongType.NORMAL,
                SongType.NORMAL_2,
                SongType.NORMAL_3 -> 1
                else -> info.type().value
            }
        } ?: 1
        // For request type 1 the client unzips the lyrics itself; otherwise the server does
        val needClientUnzip = requestType == 1

        return MusicRequest.simpleModule(
            "GetDataAccessServer",
            "GetLyricInfo",
            JsonRequest(
                Json.obj {
                    "str_bid" to bid
                    "type" to requestType
                    "vec_req" to array(obj {
                        "id" to id
                        "vec_lyric_req" to array(lyricTypes.map {
                            // Each requested type carries a timestamp of 0, and its unzip flag is
                            // 0 when the client will gunzip the bytes and 1 when the server
                            // should.
                            obj {
                                "lyric_type" to it.serverValue
                                "ret_flag" to 1
                                "timestamp" to 0
                                "unzip" to if (needClientUnzip) 0 else 1
                            }
                        })
                    })
                }
            )
        ).reqArgs().rxRequest()
            .flatMap { moduleResp ->
                if (moduleResp.code != 0) {
                    // Exceptions thrown inside flatMap reach subscribers as an onError of the
                    // returned Single.
                    throw RuntimeException("bad code: ${moduleResp.code}")
                }
                val get = moduleResp.get("GetDataAccessServer", "GetLyricInfo")
                if (get!!.code != 0) {
                    throw RuntimeException("bad module resp code: ${get.code}")
                }
                val data = get.data!!

                if (data["ret"].asInt != 0) {
                    throw RuntimeException("bad ret: ${data["ret"]}")
                }

                val vec_rsp = data["vec_rsp"].asJsonArray
                // An empty response list yields a fresh item marked updated and holding no lyrics,
                // so the cached item is not used.
                if (vec_rsp.size() == 0) {
                    return@flatMap Single.just(SearchLyricItem().apply {
                        this.updated = true
                    })
                }
                // The cached item is reused and changed in place, so types that get skipped keep
                // their cached text and timestamps.
                val ret = cacheExInfo?.item ?: SearchLyricItem()
                vec_rsp[0].asJsonObject["vec_lyric_rsp"].asJsonArray.map { it.asJsonObject }.forEach {
                    val lyricType = it["lyric_type"].asInt
                    // Response types that match no enum value are ignored.
                    val lyricTypeEnum = LyricFetchType.values().find { it.serverValue == lyricType }
                    if (lyricTypeEnum != null) {
                        // The lyric arrives as a JSON array of byte values, collected here into a
                        // ByteArray.
                        var array = it["lyric"].asJsonArray.map { it.asByte }.toByteArray()
                        val timestamp = it["timestamp"].asLong
                        val tag = getTimestamp(cacheExInfo, lyricTypeEnum)
                        // For example, a cached qrc_t of 1000 and a server timestamp of 1000 skip
                        // the QRC entry; a cached 0 never matches.
                        val cache = tag > 0 && tag == timestamp

                        if (cache) {
                            // if timestamp is the same, skip update anyway
                            return@forEach
                        }
                        // This is set only when at least one type is not skipped; if all are
                        // skipped, the flag keeps whatever value the cached item had.
                        ret.updated = true
                        // An empty byte array returns "" without unzipping; otherwise the captured
                        // array is replaced by its gunzipped form when needed and decoded with the
                        // platform default charset.
                        fun getLyricData(): String {
                            if (array.isEmpty()) {
                                return ""
                            }
                            if (needClientUnzip) {
                                array = ZipUtils.unGZip(array)
                            }
                            return String(array)
                        }
                        val lyricData = getLyricData()
                        // Other known types fall into the empty branch, so their data is not
                        // stored.
                        when (lyricTypeEnum) {
                            LyricFetchType.LrcEncrypted -> {
                                ret.lrcLyric = lyricData
                                ret.lrc_t = timestamp
                            }
                            LyricFetchType.QrcEncrypted -> {
                                ret.qrcLyric = lyricData
                                ret.qrc_t = timestamp
                            }
                            LyricFetchType.TranslationEncrypted -> {
                                ret.transLyric = lyricData
                                ret.trans_t = timestamp
                            }
                            else -> {
                            }
                        }
                    }
                }

                // The same item instance that was passed in through cacheExInfo is returned when
                // one existed.
                Single.just(ret)
            }
    }

    /**
     * serverValue is the integer sent as lyric_type in requests and matched against lyric_type in
     * responses.
     */
    enum class LyricFetchType(val serverValue: Int) {
        Lrc(1), LrcEncrypted(2), QrcEncrypted(3), Translation(4), TranslationEncrypted(5), RomaEncrypted(6)
    }
}
