/*
 * Serializable, mutable song model whose identity is the pair of song id and source. equals and
 * hashCode use only those two fields, and uniqueId packs them into one Long through encodeKey;
 * decodeSongId and decodeSource reverse that packing. SingerJson converts singer lists to and from
 * JSON arrays through the shared Gson instance.
 */
package com.tencent.blackkey.backend.frameworks.media.video

import com.tencent.component.song.GsonProvider
import com.tencent.component.song.SongMarker
import com.tencent.component.song.definition.Singer
import com.tencent.component.song.model.json.SongValidity
import dordara.paradox.data.store.model.LocalFileInfo
import java.io.Serializable

open class SongItem(songId: Long, source: SongSource, title: String, album: String, singers: List<Singer>, bitrate: Int, mediaId: String, cover: String, lyric: String, validity: SongValidity, fileSize: Long) : SongMarker, Serializable {
    var localFile: LocalFileInfo? = null
    var songId: Long = songId
    var source: SongSource = source
    var title: String = title
    var album: String = album
    var singers: List<Singer> = singers
    var quality: Int = bitrate
    var mediaId: String = mediaId
    var cover = cover
    var lyric = lyric
    var validity: SongValidity = validity
    var fileSize: Long = fileSize
    /**
     * Computed once from the constructor arguments; assigning songId or source later does not
     * update it.
     */
    var uniqueId = encodeKey(songId, source.value)
    fun getUniqueKey() = uniqueId
    @Suppress("unused")
    constructor() : this(0, SongSource.QQ, "", "", emptyList(), 0, "", "", "", SongValidity.Valid, 0)

    override fun equals(other: Any?): Boolean {
        return other is SongItem && other.songId == songId && other.source == source
    }

    override fun hashCode(): Int {
        return songId.toInt() * 31 + source.value
    }

    class SingerJson {
        companion object {
            @JvmStatic
            fun toJson(singers: List<Singer>): String {
                return GsonProvider.getGson().toJson(singers.toTypedArray(), Array<Singer>::class.java)
            }

            @JvmStatic
            fun fromJson(singerJson: String): List<Singer> {
                return GsonProvider.getGson().fromJson<Array<Singer>>(singerJson, Array<Singer>::class.java).toList()
            }
        }
    }

    companion object {
        fun decodeSongId(id: Long): Long {
            return id shr 31
        }

        // Song id in the high bits, source value in the low bits
        fun encodeKey(songId: Long, source: Int): Long {
            // Example: encodeKey(5, 1) is 5 shl 31 = 10737418240, or 1 = 10737418241; decodeSongId
            // gives back 5 and decodeSource gives UGC.
            return ((songId shl 31) or source.toLong())
        }

        fun decodeSource(id: Long): SongSource {
            // Reads only the low 16 bits, so the source value must fit there; SongSource.of throws
            // for values it does not know.
            return SongSource.of((id and 0xffff).toInt())
        }
    }
}
