/*
 * Parcelable media event that reports a playback failure in one play session, with the media
 * involved, the exception and whether playback was on. Its timestamp defaults to System.nanoTime()
 * at creation and also serves as the event id. writeToParcel and the parcel constructor must keep
 * the same field order so that CREATOR rebuilds a matching copy.
 */
package dordara.paradox.modules.media.event

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

import dordara.paradox.data.entity.PlayMediaInfo
import dordara.wave.PlaybackException

class PlayErrorEvent(
        val playSessionId: Long,
        val playMediaInfo: PlayMediaInfo,
        val error: PlaybackException,
        private val playing: Boolean,
        override val timestamp: Long = System.nanoTime()
) : Parcelable, MediaEvent {
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readParcelable<PlayMediaInfo>(PlayMediaInfo::class.java.classLoader)!!,
            parcel.readSerializable() as PlaybackException,
            parcel.readByte() == 1.toByte(),
            parcel.readLong()
    )

    override val id: Long
        get() = timestamp

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(playSessionId)
        parcel.writeParcelable(playMediaInfo, flags)
        parcel.writeSerializable(error)
        // Encoded as 1 or 0; the parcel constructor treats only the byte 1 as true.
        parcel.writeByte(if (playing) 1 else 0)
        parcel.writeLong(id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayErrorEvent> {
            override fun createFromParcel(parcel: Parcel) = PlayErrorEvent(parcel)

            override fun newArray(size: Int) = arrayOfNulls<PlayErrorEvent?>(size)
        }
    }
}
