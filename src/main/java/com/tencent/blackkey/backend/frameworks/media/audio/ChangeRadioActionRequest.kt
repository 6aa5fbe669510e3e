/*
 * Carries a radio id and a PlayAction between processes as a Parcelable. The action travels as its
 * enum name and is rebuilt with valueOf, so the write order (long, then string) must match the
 * read order exactly.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import android.os.Parcel
import android.os.Parcelable
import com.tencent.blackkey.backend.frameworks.media.audio.action.PlayAction

class ChangeRadioActionRequest(val radioId: Long, val action: PlayAction) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(radioId)
        dest.writeString(action.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChangeRadioActionRequest> {
            override fun createFromParcel(source: Parcel): ChangeRadioActionRequest {
                // readString is non-null here because writeToParcel always writes the name; a name
                // that matches no constant makes valueOf throw IllegalArgumentException.
                return ChangeRadioActionRequest(source.readLong(), PlayAction.valueOf(source.readString()!!))
            }

            override fun newArray(size: Int): Array<out ChangeRadioActionRequest?> = arrayOfNulls(size)
        }
    }
}
