/*
 * A lightweight song identifier carrying key, id and source type, usable both as Serializable and
 * as Parcelable. As in Song, equality and hashing depend on key alone. Parcels store the type by
 * enum name, and CREATOR reads it back with valueOf.
 */
package com.tencent.component.song

import android.os.Parcel
import android.os.Parcelable
import com.tencent.component.song.definition.SongSource
import java.io.Serializable

class SongId(
        val key: Long,
        val id: Long,
        val type: SongSource
) : Serializable, Parcelable {

    companion object CREATOR : Parcelable.Creator<SongId> {
        override fun createFromParcel(parcel: Parcel): SongId {
            // Reads in the same order writeToParcel writes: key, id, then the type name. An
            // unknown name makes valueOf throw, and a null string fails the !! check.
            return SongId(
                    parcel.readLong(),
                    parcel.readLong(),
                    SongSource.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<SongId?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Copies the three identifying values from a SongHandle.
     */
    constructor(songInfo: SongHandle) : this(songInfo.key, songInfo.id, songInfo.type)

    override fun equals(other: Any?): Boolean {
        return other is SongId && key == other.key
    }

    override fun hashCode(): Int {
        // Hashes key, which stays consistent with the key-only equals.
        return key.hashCode()
    }

    override fun describeContents() = 0

    override fun toString(): String {
        return "SongId(key=$key, id=$id, type=$type)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(key)
        dest.writeLong(id)
        dest.writeString(type.name)
    }

}
