/*
 * Room entity for an MV whose primary key is the pair id and type, also usable as an ID whose
 * uniformId packs that pair into one Long. The companion's key packs the pair, and getWatchId and
 * getWatchType unpack it. The init block fills key from the constructor's values. Singers are
 * stored as JSON text and status as an int through the listed converters, and localFile's columns
 * sit in the same row.
 */
package com.tencent.blackkey.backend.frameworks.media.video

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import com.tencent.component.song.ID
import com.tencent.component.song.definition.Singer
import com.tencent.component.song.gson
import com.tencent.component.song.model.json.SongValidity
import java.io.Serializable
import dordara.paradox.data.store.model.LocalFileInfo

@Entity(primaryKeys = ["id", "type"])
@TypeConverters(
    MvInfo.SingerConverter::class,
    MvStatusConverter::class
)
open class MvInfo(
    var id: Long,
    var type: MvType,
    var vid: String,
    var title: String,
    @ColumnInfo(typeAffinity = ColumnInfo.TEXT)
    var singers: List<Singer>,
    var switch: Int,
    var fileId: String,
    var description: String,
    var picture: String,
    @ColumnInfo(typeAffinity = ColumnInfo.INTEGER)
    var status: SongValidity,
    var duration: Long
) : ID, Serializable {

    companion object {
        /**
         * Shifts id left 31 bits and ORs in type, so id 5 with RING (10) gives 10737418250.
         */
        fun key(id: Long, type: Int): Long {
            return (id shl 31) or type.toLong()
        }

        /**
         * Keeps only the low 16 bits, so 10737418250 yields 10, which is RING; MvType.of throws
         * when no type matches.
         */
        fun getWatchType(key: Long): MvType {
            return MvType.of((key and 0xffff).toInt())
        }

        /**
         * Shifting right by 31 drops the type bits, so 10737418250 gives back 5.
         */
        fun getWatchId(key: Long): Long {
            return key shr 31
        }
    }

    @Embedded
    var localFile: LocalFileInfo? = null

    /**
     * Equality uses only id and type, the same pair as the primary key, so other fields may
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other is MvInfo) {
            return other.id == id && other.type == type
        }
        return false
    }

    /**
     * id is truncated to Int first, so ids differing only in high bits share a hash.
     */
    override fun hashCode(): Int {
        return id.toInt() * 31 + type.value
    }

    var key: Long = 0

    /**
     * Runs once at construction; later assignments to id or type leave key unchanged.
     */
    init {
        key = Companion.key(id, type.value)
    }

    /**
     * The no-arg form uses id 0 and type QQ, so its key is 0.
     */
    constructor() : this(
        0, MvType.QQ, "", "", listOf(), 0, "", "", "", SongValidity.Valid,
        0L
    )

    override fun uniformId(): Long {
        return key
    }

    class SingerConverter {
        companion object {
            @TypeConverter
            @JvmStatic
            fun toString(singers: List<Singer>): String {
                // Written as a JSON array of Singer, which toSingers reads back into a list.
                return gson.toJson(singers.toTypedArray(), Array<Singer>::class.java)
            }

            @TypeConverter
            @JvmStatic
            fun toSingers(value: String): List<Singer> {
                return gson.fromJson(value, Array<Singer>::class.java).toList()
            }
        }
    }
}
