/*
 * Immutable record linking a song key to an owner and a SongBelongType, with ordering, status and
 * free-form extra fields. Equality and hashing cover all eight fields, so records that differ only
 * in order or modifyStatus are distinct.
 */
package com.tencent.component.song.persistence

class SongRelate {
    val uin: String?

    val id: Long

    /**
     * Nullable, so a relation may carry no belong type; equals treats two null types as equal, and
     * hashCode hashes null as 0.
     */
    val type: SongBelongType?

    val songKey: Long

    val order: Long

    val status: Int

    val modifyStatus: Int

    val extra: String?

    constructor(
        uin: String?, id: Long, type: SongBelongType?, songKey: Long, order: Long,
        status: Int, modifyStatus: Int, extra: String?
    ) {
        this.uin = uin
        this.id = id
        this.type = type
        this.songKey = songKey
        this.order = order
        this.status = status
        this.modifyStatus = modifyStatus
        this.extra = extra
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SongRelate) return false

        if (uin != other.uin) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (songKey != other.songKey) return false
        if (order != other.order) return false
        if (status != other.status) return false
        if (modifyStatus != other.modifyStatus) return false
        if (extra != other.extra) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uin?.hashCode() ?: 0
        // Each Long folds its upper 32 bits into the lower ones by xor before mixing, so id 1 and
        // id 1L shl 32 both contribute 1.
        result = 31 * result + (id xor (id ushr 32)).toInt()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (songKey xor (songKey ushr 32)).toInt()
        result = 31 * result + (order xor (order ushr 32)).toInt()
        result = 31 * result + status
        result = 31 * result + modifyStatus
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SongRelate(uin=$uin, id=$id, type=$type, songKey=$songKey, order=$order, status=$status, modifyStatus=$modifyStatus, extra=$extra)"
    }
}
