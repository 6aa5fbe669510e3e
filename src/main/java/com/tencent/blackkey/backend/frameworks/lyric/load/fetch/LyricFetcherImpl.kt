/*
 * Fetches a song's lyrics from a remote data-access module and merges them into a LyricInfo.
 * fetchLyric builds one request for three lyric types, sends it through NetworkRequests and checks
 * three levels of result codes. It then walks each returned lyric entry. An entry whose timestamp
 * equals the cached one is skipped. Other entries are decoded, decompressed if needed, and written
 * into the cache's own LyricInfo when a cache exists, so skipped types keep their cached text.
 */
package com.tencent.blackkey.backend.frameworks.lyric.load.fetch

import com.tencent.blackkey.backend.frameworks.lyric.load.cache.LyricCache
import com.tencent.blackkey.backend.frameworks.lyric.load.info.LyricInfo
import com.tencent.blackkey.backend.frameworks.network.NetworkRequests
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.JsonDsl
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.SongSource
import com.tencent.qqmusic.zip.ZipUtils
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single

/**
 * bid is sent as str_bid in every request.
 */
class LyricFetcherImpl(context: ModularContext, private val bid: String) : LyricFetcher {
    /**
     * serverValue is the numeric lyric_type used on the wire, and response entries are matched
     * back to constants by this value.
     */
    enum class LyricType(val serverValue: Int) {
        Lrc(1),
        LrcEncrypted(2),
        QrcEncrypted(3),
        Translation(4),
        TranslationEncrypted(5),
        RomaEncrypted(6)
    }

    override fun loadLyric(song: SongHandle, info: LyricCache?): Single<LyricInfo> {
        return fetchLyric(song, info)
    }

    fun fetchLyric(song: SongHandle, cache: LyricCache?): Single<LyricInfo> {
        val allTypes = arrayOf(
                LyricType.LrcEncrypted,
                LyricType.QrcEncrypted,
                LyricType.TranslationEncrypted
        )

        val songId = song.id
        // Any of the six listed sources is sent as type 1, and every other source sends its own
        // numeric value.
        val songType = when (song.type) {
            SongSource.URL, SongSource.URL_2, SongSource.LOCAL,
            SongSource.NORMAL, SongSource.NORMAL_2, SongSource.NORMAL_3 -> 1
            else -> song.type.value
        }
        // unzip data at client end if the request type is 1 (normal song sources).
        val needClientUnzip = songType == 1

        val reqArgs = MusicRequest.simpleModule("GetDataAccessServer", "GetLyricInfo", JsonRequest(JsonDsl.buildObject {
            putValue("str_bid", bid)
            putValue("type", songType)
            putValue("vec_req", toJsonArray(buildObject {
                putValue("id", songId)
                putValue("vec_lyric_req", toJsonArray(allTypes.map { buildObject {
                    putValue("lyric_type", it.serverValue)
                    putValue("ret_flag", 1)
                    putValue("timestamp", 0)
                    // Computed as 1 xor flag: when the client unzips this is 0, asking for zipped
                    // data; otherwise it is 1.
                    putValue("unzip", 1.xor(if (needClientUnzip) 1 else 0))
                } }))
            }))
        })).reqArgs()

        // An exception thrown inside this flatMap becomes an error emitted by the returned Single
        // instead of being thrown to the caller.
        return NetworkRequests.requestModule(reqArgs).flatMap { resp ->
            if (resp.errorCode != 0) {
                throw RuntimeException("bad code: ${resp.errorCode}")
            }

            val moduleItem = resp.getItem("GetDataAccessServer", "GetLyricInfo")!!
            if (moduleItem.resultCode != 0) {
                throw RuntimeException("bad module resp code: ${moduleItem.resultCode}")
            }

            val jsonObj = moduleItem.jsonData!!
            if (jsonObj["ret"].asInt != 0) {
                throw RuntimeException("bad ret: ${jsonObj["ret"]}")
            }

            // An empty vec_rsp yields a fresh LyricInfo rather than the cached one.
            val vecRsp = jsonObj["vec_rsp"].asJsonArray
            if (vecRsp.size() == 0) {
                return@flatMap LyricInfo().let {
                    it.isLocal = true
                    Single.just(it)
                }
            }

            // Reusing the cache's LyricInfo instance lets types skipped below keep their cached
            // text and times, and it modifies that cached object in place.
            val ret = cache?.source ?: LyricInfo()
            val lyricInfo = vecRsp[0]
            val vecLyricRsp = lyricInfo.asJsonObject["vec_lyric_rsp"].asJsonArray

            vecLyricRsp.map { it.asJsonObject }.forEach loop@ {
                // Entries with a lyric_type that matches no constant are ignored.
                val lyricType = LyricType.values().firstOrNull { l ->
                    it["lyric_type"].asInt == l.serverValue
                } ?: return@loop

                // The lyric arrives as a JSON array of numbers, each read as one byte.
                var lyricBytes = it["lyric"].asJsonArray.map { element -> element.asByte }.toByteArray()
                val timestamp = it["timestamp"].asLong
                // skip lyrics whose cached version has the same timestamp.
                val cachedTimestamp = lyricTimestamp(cache, lyricType)
                // A cached timestamp of 0, which lyricTimestamp returns when there is no cache,
                // never matches. For example, cached 0 with server 1700 is processed, while cached
                // 1700 with server 1700 is skipped.
                if (cachedTimestamp > 0 && cachedTimestamp == timestamp) {
                    return@loop
                }
                ret.isLocal = true // mark that this lyric info is loaded from server.

                // An empty byte array skips decompression and gives an empty string; any other
                // array is decoded with the platform default charset.
                val plainTextString = if (lyricBytes.isEmpty()) {
                    ""
                } else {
                    if (needClientUnzip) {
                        lyricBytes = ZipUtils.decompress(lyricBytes)
                    }
                    String(lyricBytes)
                }

                // Each requested type stores its text and server timestamp in one field pair; any
                // other matched type is read but its text is discarded.
                when (lyricType) {
                    LyricType.LrcEncrypted -> {
                        ret.lyric = plainTextString
                        ret.startTime = timestamp
                    }
                    LyricType.QrcEncrypted -> {
                        ret.translation = plainTextString
                        ret.duration = timestamp
                    }
                    LyricType.TranslationEncrypted -> {
                        ret.roma = plainTextString
                        ret.offset = timestamp
                    }
                    else -> {
                    }
                }
            }

            return@flatMap Single.just(ret)
        }
    }

    /**
     * Returns 0 when there is no cache or the type is not one of the three requested, which the
     * caller treats as having no cached version.
     */
    private fun lyricTimestamp(cache: LyricCache?, type: LyricType): Long {
        if (cache == null) {
            return 0
        }

        return when(type) {
            LyricType.LrcEncrypted -> cache.lrcTime
            LyricType.QrcEncrypted -> cache.qrcTime
            LyricType.TranslationEncrypted -> cache.transTime
            else -> 0
        }
    }
}
