/*
 * Carries a reply about playback across a Parcel: the current media item, an optional array of
 * longs and a playing flag. writeToParcel and the creator must use the same field order
 * (parcelable, long array, int flag), so a change on one side needs the same change on the other.
 * equals and hashCode are written by hand so the array is compared by content.
 */
package com.tencent.blackkey.backend.frameworks.media

import android.os.Parcel
import android.os.Parcelable
import dordara.paradox.data.entity.PlayMediaInfo
import java.util.Arrays

data class MediaPlayResponse(val playedMediaInfo: PlayMediaInfo?, val playlist: LongArray?, val playing: Boolean) : Parcelable {
    override fun describeContents() = 0;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(playedMediaInfo, flags)
            // A null array is written with a negative length marker, and createLongArray turns
            // that back into null.
            writeLongArray(playlist)
            // The flag is written as 1 or 0, and the reader counts any non-zero int as true.
            writeInt(if (playing) 1 else 0)
        }
    }

    // playing is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MediaPlayResponse

        if (playedMediaInfo != other.playedMediaInfo) return false
        // Arrays.equals compares the elements, so two different arrays holding the same values are
        // equal, and two null arrays are equal as well.
        if (!Arrays.equals(playlist, other.playlist)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = playedMediaInfo?.hashCode() ?: 0
        // Arrays.hashCode is based on content, which matches equals. With a null item and a null
        // array the result is 31 * 0 + 0 = 0.
        result = 31 * result + (playlist?.let { Arrays.hashCode(it) } ?: 0)
        return result
    }


    companion object {
        @JvmField
        val CREATOR = MediaPlayResponseCreator()
    }

    class MediaPlayResponseCreator : Parcelable.Creator<MediaPlayResponse> {
        override fun newArray(size: Int) = arrayOfNulls<MediaPlayResponse>(size)


        override fun createFromParcel(parcel: Parcel): MediaPlayResponse {
            return with(parcel) {
                MediaPlayResponse(
                        playedMediaInfo = readParcelable(MediaPlayResponse::class.java.classLoader),
                        playlist = createLongArray(),
                        playing = readInt() != 0
                )
            }
        }
    }
}
