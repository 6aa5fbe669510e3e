package com.tencent.component.song.definition

import android.os.Parcel
import android.os.Parcelable

/**
 * One singer of a song. title is the name shown (displayName); name is the singer's own name.
 */
class Singer(
    var id: Long = 0,
    var mid: String = "",
    var name: String = "",
    var title: String = "",
    var type: Int = 0,
    var uin: String = ""
) : Parcelable {

    /** Marks a singer who is also the creator of the song. */
    var iden: Int = 0

    val displayName: String
        get() = title

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: ""
    ) {
        iden = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(mid)
        dest.writeString(name)
        dest.writeString(title)
        dest.writeInt(type)
        dest.writeString(uin)
        dest.writeInt(iden)
    }

    override fun describeContents() = 0

    override fun toString(): String = "Singer(id=$id, mid=$mid, name=$name)"

    companion object CREATOR : Parcelable.Creator<Singer> {
        override fun createFromParcel(parcel: Parcel) = Singer(parcel)

        override fun newArray(size: Int): Array<Singer?> = arrayOfNulls(size)
    }
}
