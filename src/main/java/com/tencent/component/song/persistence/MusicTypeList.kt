/*
 * Room entity for a user's song list of one relate type, keyed by uin, id and type, holding
 * display, count, sync and ordering fields.
 */
package com.tencent.component.song.persistence

import androidx.room.Entity
import com.tencent.component.song.ID

@Entity(primaryKeys = ["uin", "id", "type"])
open class MusicTypeList(var uin: String,
                         val id: Long,
                         val type: RelateType) : ID {
    var name: String = ""

    var num: Int = 0

    var pic: String = ""

    var create: Long = 0

    var modify: Long = 0

    var order: Long = 0

    var fid: Long = 0

    var status: Int = 0

    var modifyStatus = ModifyStatus.MODIFY_STATUS_NULL.ordinal

    var condition: Int = 0

    var author: String = ""

    var authorId: String = ""

    var dirType: MusicListType = MusicListType.Normal

    var playCount: String = "0"
    var favCount: String = "0"

    /**
     * Equality follows the three primary key columns, so rows with the same key compare equal
     * whatever their other fields hold.
     */
    override fun equals(other: Any?): Boolean {
        if (other is MusicTypeList) {
            if (other.id == id && other.uin == uin && other.type == type) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // The hash uses only the id cut to Int; objects that are equal share an id, so they always
        // get the same hash.
        return id.toInt()
    }

    override fun toString(): String {
        return "MusicList{id=$id,type=$type,name=$name,num=$num}"
    }

    override fun uniformId(): Long = id
}
