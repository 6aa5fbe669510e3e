/*
 * Carries a seek position and whether playback should resume after the seek, which defaults to
 * true. Both values are written as ints, position first, and the creator reads them back in that
 * same order.
 */
package com.tencent.blackkey.backend.frameworks.media

import android.os.Parcel
import android.os.Parcelable

data class PlayProgressControlRequest(val seekPosition: Int, val resumeAfterSeek: Boolean = true) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(seekPosition)
            // Written as 1 or 0; the creator counts any non-zero int as true.
            writeInt(if (resumeAfterSeek) 1 else 0)
        }
    }

    class PlayProgressControlRequestCreator : Parcelable.Creator<PlayProgressControlRequest> {
        override fun newArray(size: Int) = arrayOfNulls<PlayProgressControlRequest>(size)

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            PlayProgressControlRequest(
                    readInt(),
                    readInt() != 0
            )
        }

    }

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR = PlayProgressControlRequestCreator()
    }
}
