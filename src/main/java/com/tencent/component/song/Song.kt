/*
 * Describes a playable or downloadable song as a Parcelable model identified by key, with quality
 * flags, sizes, album, singer and loudness data. Equality and hashing use only key, so songs are
 * treated as identical by key in sets and maps. The nested converter classes expose static helpers
 * that turn the source type, file metadata and singer list into storable ints and JSON strings
 * through gson. writeToParcel writes a fixed sequence of fields, so any reader must consume them
 * in the same order.
 */
package com.tencent.component.song

import android.os.Parcel
import android.os.Parcelable
import com.tencent.blackkey.component.logger.L
import com.tencent.component.song.definition.Singer
import com.tencent.component.song.definition.SongSource
import com.tencent.component.song.model.json.SongFiles
import dordara.paradox.data.store.model.LocalFileInfo

/**
 * Song 包括了播放/下载的song的信息
 *
 */
@Suppress("SpellCheckingInspection")
class Song(
        var key: Long,
        val id: Long,
        val type: SongSource
) : Parcelable {
    companion object {
        /**
         * Used as the log tag when SingerListConverter fails to parse.
         */
        private const val TAG = "Song"
    }

    /**
     * Stores SongSource as its int value; fromValue goes back through SongSource.of.
     */
    class SongTypeConverter {
        companion object {
            @JvmStatic
            fun toValue(source: SongSource): Int = source.value

            @JvmStatic
            fun fromValue(value: Int): SongSource = SongSource.of(value)
        }
    }

    /**
     * Unlike SingerListConverter, parse errors in fromJson are not caught and reach the caller.
     */
    class SongFileConverter {
        companion object {
            @JvmStatic
            fun toJson(file: SongFiles): String {
                return gson.toJson(file)
            }

            @JvmStatic
            fun fromJson(s: String): SongFiles {
                return gson.fromJson(s, SongFiles::class.java)
            }
        }
    }

    class SingerListConverter {
        companion object {
            @JvmStatic
            fun toJson(list: List<Singer>): String {
                // Serializing as a typed array keeps the element type Singer, which a generic List
                // would lose to erasure.
                return gson.toJson(list.toTypedArray(), Array<Singer>::class.java)
            }

            @JvmStatic
            fun fromJson(s: String): List<Singer> {
                // Any parse failure is logged with the raw input and yields an empty list rather
                // than an exception.
                return try {
                    gson.fromJson(s, Array<Singer>::class.java).toList()
                } catch (e: Exception) {
                    L.warn(TAG, "SingerConverter failed to parse: $s")
                    emptyList()
                }
            }
        }
    }

    // 歌曲信息
    var sqFlag: Int = 0
    var hqFlag: Int = 0
    var ktFlag: Int = 0
    var lFlag: Int = 0
    var ringFlag: Int = 0
    var knownFlag: Int = 0
    var sizeExt: Int = 0
    var sizeExtra: Int = 0
    var localFileInfo: LocalFileInfo? = null

    // 歌曲大小
    var sizeOther: Int = 0

    // 时间戳
    var timestamp: Long = 0
    var sampleSize: Int = 0
    var lowFlag: Int = 0
    var normalFlag: Int = 0
    var bitrateDefault: Int = -1
    var sizeAlt: Int = -1
    var sizeMin: Int = 0
    var sizeMax: Int = -1
    var lyricFlag: Int = 0
    var md5: String = ""
    var fileHash: String = ""
    var webUrl: String = ""
    var sourceUrl: String = ""

    var name: String = ""

    // 专辑id
    var albumId: Long = 0

    // 专辑名称
    var album: String = ""
    // 专辑名
    var albumName: String = ""

    // 歌手
    var singerName: String = ""

    /**
     * 本质上是多个歌手，为了方便在代码里面使用，所以本歌曲还包含 firstSinger 的概念。
     */
    var singers: List<Singer> = emptyList()

    // 专辑图片
    var coverUrl: String = ""

    // 歌曲图片
    var picUrl: String = ""

    // 歌词文件
    var lyricUrl: String = ""

    // 歌曲创建时间
    var createTime: Long = 0

    var quality: Int = 0

    // Files metadata
    var fileInfo = SongFiles()

    var duration: Long = 0
    var gain: Double = 0.0
    var peak: Double = 0.0
    var loudness: Double = 0.0
    // 歌曲大小
    var sizeLow: Int = 0
    var sizeNormal: Int = 0

    /**
     * True when either normal or low quality is flagged. For example, lowFlag = 1 and normalFlag =
     * 0 gives true. The hq and sq flags are not consulted.
     */
    val isPlayable
        get() = normalFlag >= 1 || lowFlag >= 1

    var sizeHigh: Int = 0

    // 歌曲数据版本号
    var dataVersion = "0"

    // 歌曲状态
    var state: Int = 1

    var sizeSq: Int = 0

    /**
     * 获取第一个歌手
     *
     */
    fun getFirstSinger(): Singer {
        return if (singers.isEmpty()) {
            val singer = createUnknownSinger()
            singers = arrayListOf(singer)
            singer
        } else {
            singers[0]
        }
    }

    private fun createUnknownSinger(): Singer {
        // Placeholder with id 0 and the "unknown singer" display text for both name fields.
        return Singer(0L, "", "未知歌手", "未知歌手", 0, "")
    }

    /**
     * Only key is compared, so two songs with the same key but different id or type are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Song && key == other.key
    }

    override fun hashCode(): Int {
        // Truncates key to its low 32 bits. This stays consistent with equals, since equal keys
        // hash alike, but keys that differ only in the high bits collide.
        return key.toInt()
    }

    override fun toString(): String {
        return "Song{key=$key,id=$id,type=$type,name=$name}"
    }

    /**
     * Fields such as fileInfo, quality, timestamp, createTime, singerName, fileHash and sizeMin
     * are not written here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(key)
        parcel.writeLong(id)
        // The source type is written as its int value, whereas SongId writes the enum name.
        parcel.writeInt(type.value)
        parcel.writeString(name)
        parcel.writeLong(albumId)
        parcel.writeString(album)
        parcel.writeString(albumName)
        // Requires Singer to be Parcelable; the list is written element by element with a length
        // prefix.
        parcel.writeTypedList(singers)
        parcel.writeString(coverUrl)
        parcel.writeString(picUrl)
        // localFileInfo may be null, which writeParcelable records as a null entry.
        parcel.writeParcelable(localFileInfo, flags)
        parcel.writeString(lyricUrl)
        parcel.writeLong(duration)
        parcel.writeDouble(gain)
        parcel.writeDouble(peak)
        parcel.writeDouble(loudness)
        parcel.writeInt(sizeLow)
        parcel.writeInt(sizeNormal)
        parcel.writeInt(sizeHigh)
        parcel.writeString(dataVersion)
        parcel.writeInt(state)
        parcel.writeInt(sizeSq)
        parcel.writeInt(sizeOther)
        parcel.writeInt(lowFlag)
        parcel.writeInt(normalFlag)
        parcel.writeInt(bitrateDefault)
        parcel.writeInt(sizeAlt)
        parcel.writeInt(sizeMax)
        parcel.writeInt(lyricFlag)
        parcel.writeInt(sqFlag)
        parcel.writeInt(hqFlag)
        parcel.writeInt(ktFlag)
        parcel.writeInt(lFlag)
        parcel.writeInt(ringFlag)
        parcel.writeInt(knownFlag)
        parcel.writeString(md5)
        parcel.writeInt(sampleSize)
        parcel.writeString(webUrl)
        parcel.writeString(sourceUrl)
        parcel.writeInt(sizeExt)
        parcel.writeInt(sizeExtra)
    }

    override fun describeContents(): Int {
        return 0
    }
}
