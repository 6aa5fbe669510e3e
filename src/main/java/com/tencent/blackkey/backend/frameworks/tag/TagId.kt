/*
 * Identifies a tag by id, TagType and subId with two flags, and can be passed as a Parcel or
 * through Java serialization.
 */
package com.tencent.blackkey.backend.frameworks.tag

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class TagId(val id: Long,
                 val type: TagType,
                 val subId: Long,
                 val hasGeneralInfo: Boolean,
                 val isCreatorTag: Boolean) : Parcelable, Serializable {

    companion object CREATOR : Parcelable.Creator<TagId> {
        override fun createFromParcel(parcel: Parcel): TagId {
            // Reads the fields in exactly the order writeToParcel writes them. The type travels as
            // its enum name, so a name no TagType has makes valueOf throw.
            return TagId(parcel.readLong(), TagType.valueOf(parcel.readString()!!),
                    parcel.readLong(), parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<TagId?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(type.name)
        parcel.writeLong(subId)
        // Booleans go out as 1 or 0, and any nonzero int reads back as true.
        parcel.writeInt(if (hasGeneralInfo) 1 else 0)
        parcel.writeInt(if (isCreatorTag) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
