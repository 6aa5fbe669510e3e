/*
 * Fetches lyrics for a song through one remote module call and merges them into a LyricInfo.
 * loadLyric passes straight to fetchLyric. fetchLyric builds a JSON request for three encrypted
 * lyric types of the song's track and sends it through NetworkRequests as an Rx Single. It then
 * checks the reply at three levels (transport error code, module result code, "ret") before
 * decoding each returned lyric. An optional snapshot supplies both the LyricInfo to update and
 * per-type timestamps used to skip unchanged entries, and any failed check throws inside flatMap
 * so the Single errors.
 */
package com.tencent.blackkey.backend.frameworks.lyric.load.fetch

import com.tencent.blackkey.backend.frameworks.lyric.load.info.LyricInfo
import com.tencent.blackkey.backend.frameworks.lyric.load.snapshot.LyricSnapshot
import com.tencent.blackkey.backend.frameworks.network.NetworkRequests
import com.tencent.blackkey.common.utils.JsonDsl
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.SongSource
import com.tencent.qqmusic.common.util.codec.Base64
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import io.reactivex.Single

/**
 * bid is sent as "str_bid" in every request.
 */
class RemoteLyricLoader(private val bid: String) : LyricFetcher {

    override fun loadLyric(song: SongHandle, snapshot: LyricSnapshot?): Single<LyricInfo> = fetchLyric(song, snapshot)

    /**
     * serverValue is the integer the server uses in "lyric_type"; response entries whose value
     * matches no constant are dropped during parsing.
     */
    enum class LyricType(
        val serverValue: Int
    ) {
        Lrc(1),
        LrcEncrypted(2),
        Qrc(3),
        QrcEncrypted(4),
        Translation(5),
        TranslationEncrypted(6),
        RomaEncrypted(7)
    }

    /**
     * Returns the snapshot's stored timestamp for the type, or 0 when there is no snapshot or the
     * type is not one of the three encrypted kinds; 0 never counts as a match in the skip check.
     */
    private fun getTimestamp(snapshot: LyricSnapshot?, type: LyricType): Long {
        if (snapshot == null) {
            return 0
        }

        return when (type) {
            LyricType.LrcEncrypted -> snapshot.lrcTime
            LyricType.QrcEncrypted -> snapshot.qrcTime
            LyricType.TranslationEncrypted -> snapshot.transTime
            else -> 0
        }
    }

    private fun fetchLyric(song: SongHandle, snapshot: LyricSnapshot?): Single<LyricInfo> {
        val requestTypes = arrayOf(LyricType.LrcEncrypted, LyricType.QrcEncrypted, LyricType.TranslationEncrypted)
        val trackId = song.id
        // The sources listed here, and a null type, all send songtype 1; any other source sends
        // its own value.
        val songType = when (song.type) {
            SongSource.URL, SongSource.URL_2,
            SongSource.LOCAL, SongSource.NORMAL,
            SongSource.NORMAL_2, SongSource.NORMAL_3, null -> 1
            else -> song.type.value
        }
        // Only LOW_QUALITY sources request lyric_quality 1.
        val lyricQuality = when (song.type) {
            SongSource.LOW_QUALITY -> 1
            else -> 0
        }
        val listener = RequestFactory.simpleModule("moo.mooLyric.mooLyricProxyServer", "GetLyricInfo",
            JsonRequest(JsonDsl.buildObject {
                putValue("str_bid", bid)
                putValue("lyric_quality", lyricQuality)
                putValue("is_long", false)
                putValue("songtype", songType)
                putValue("vec_req", toJsonArray(
                    buildObject {
                        putValue("track_id", trackId)
                        // One sub-request per entry of requestTypes, so lyric_type 2, 4 and 6 are
                        // asked for.
                        putValue("vec_lyric_req", toJsonArray(requestTypes.map {
                            buildObject {
                                putValue("lyric_type", it.serverValue)
                                putValue("timestamp", 0)
                                putValue("ret_flag", 0)
                            }
                        }))
                    }
                ))
            })
        ).reqArgs()

        return NetworkRequests
            .requestModule(listener)
            .flatMap {
                if (it.errorCode != 0) {
                    throw RuntimeException("bad code: ${it.errorCode}")
                }
                val moduleItem = it.getItem("moo.mooLyric.mooLyricProxyServer", "GetLyricInfo")!!
                if (moduleItem.resultCode != 0) {
                    throw RuntimeException("bad module resp code: ${moduleItem.resultCode}")
                }

                val data = moduleItem.jsonData!!

                if (data.get("ret").asInt != 0) {
                    throw RuntimeException("bad ret: ${data.get("ret")}")
                }

                val vec_rsp = data.get("vec_rsp").asJsonArray
                // An empty vec_rsp yields a new LyricInfo marked local rather than an error, and
                // leaves the snapshot's info untouched.
                if (vec_rsp.size() == 0) {
                    val empty = LyricInfo()
                    empty.setLocal(true)
                    return@flatMap Single.just(empty)
                }

                // When a snapshot has a LyricInfo, results are written into that same object, so
                // the caller's snapshot sees the changes.
                val source = snapshot?.lyricInfo ?: LyricInfo()

                // Only the first track response is read, matching the single track object sent.
                val lyricRsp = vec_rsp[0].asJsonObject.get("vec_lyric_rsp").asJsonArray
                lyricRsp.map { it.asJsonObject }.forEach {
                    val rawLyricType = it.get("lyric_type").asInt
                    // return@forEach skips just this entry and goes on with the next.
                    val lyricType = LyricType.values().find {it.serverValue == rawLyricType } ?: return@forEach

                    // Lyric text arrives Base64-encoded; undecodable content becomes ""
                    val lyricContent = try {
                        String(Base64.decode(it.get("lyric").asString))
                    } catch (e: Exception) {
                        ""
                    }
                    val lyricTimestamp = it.get("timestamp").asLong

                    // An entry is skipped only when the stored timestamp is positive and equals
                    // the server's; e.g. stored 1500 and received 1500 skips, while received 1600
                    // or stored 0 overwrites.
                    if (getTimestamp(snapshot, lyricType).run { this > 0 && this == lyricTimestamp }) {
                        return@forEach // 等于时间戳忽略
                    }

                    // This runs only for entries that pass the skip check; if every entry is
                    // skipped, source is returned exactly as taken from the snapshot.
                    source.setLocal(true)
                    when (lyricType) {
                        LyricType.LrcEncrypted -> {
                            source.lyric = lyricContent
                            source.startTime = lyricTimestamp
                        }
                        LyricType.QrcEncrypted -> {
                            source.translation = lyricContent
                            source.duration = lyricTimestamp
                        }
                        LyricType.TranslationEncrypted -> {
                            source.roma = lyricContent
                            source.offset = lyricTimestamp
                        }
                        else -> {
                        }
                    }
                }
                return@flatMap Single.just(source)
            }
    }
}
