package com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A tag as a detail page's content lists it (a video's tags, a sub-tag picked in the editor): its
 * id and server type, title, sub id and whether it has a general info page. Parcelable, so the tag
 * editor can hand tags through its arguments and result.
 */
class TagInfo(
        @JvmField val id: Long,
        @JvmField val title: String,
        @JvmField val type: Int,
        @JvmField val subId: Long,
        @JvmField val hasGeneralInfo: Boolean
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString() ?: "", parcel.readInt(),
            parcel.readLong(), parcel.readInt() != 0)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeInt(type)
        dest.writeLong(subId)
        dest.writeInt(if (hasGeneralInfo) 1 else 0)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean = other is TagInfo && other.id == id && other.type == type

    override fun hashCode(): Int = id.hashCode() * 31 + type

    companion object CREATOR : Parcelable.Creator<TagInfo> {
        override fun createFromParcel(parcel: Parcel): TagInfo = TagInfo(parcel)

        override fun newArray(size: Int): Array<TagInfo?> = arrayOfNulls(size)
    }
}
