package com.tencent.blackkey.backend.usecases.jsbridge.plugin.actions.other.utils

import android.os.Parcel
import android.os.Parcelable

/**
 * One track of a song list import: the song it matched, or a negative id when it matched none. A
 * list of the failed ones is handed to the failed-songs dialog as a parcelable list.
 */
data class TrackItem(val songId: Long) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TrackItem> {
        override fun createFromParcel(parcel: Parcel): TrackItem = TrackItem(parcel.readLong())

        override fun newArray(size: Int): Array<TrackItem?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(songId)
    }

    override fun describeContents(): Int = 0
}
