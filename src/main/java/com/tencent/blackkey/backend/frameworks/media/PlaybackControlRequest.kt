/*
 * Wraps a single int control code for sending across a Parcel. The code is written as one int and
 * read back as one int, and this class does not interpret it.
 */
package com.tencent.blackkey.backend.frameworks.media

import android.os.Parcel
import android.os.Parcelable

data class PlaybackControlRequest(val control: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(control)
    }

    class PlaybackControlRequestCreator : Parcelable.Creator<PlaybackControlRequest> {
        override fun newArray(size: Int) = arrayOfNulls<PlaybackControlRequest>(size)

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            PlaybackControlRequest(
                    readInt()
            )
        }

    }

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR = PlaybackControlRequestCreator()
    }
}
