/*
 * Parcelable media event recording a session's move from one PrepareState to another, stamped with
 * System.nanoTime() as its id.
 */
package dordara.paradox.modules.media.event

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

import app.playlist.control.PrepareState

class PlaySessionStateEvent(
        val playSessionId: Long,
        private val oldState: PrepareState,
        private val newState: PrepareState,
        override val timestamp: Long = System.nanoTime()
) : Parcelable, MediaEvent {
  constructor(parcel: Parcel) : this(
          parcel.readLong(),
          PrepareState.valueOf(parcel.readString()!!),
          PrepareState.valueOf(parcel.readString()!!),
          parcel.readLong()
  )

  override val id: Long
    get() = timestamp

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(playSessionId)
    parcel.writeString(oldState.name)
    parcel.writeString(newState.name)
    parcel.writeLong(id)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PlaySessionStateEvent> {
      override fun createFromParcel(parcel: Parcel) = PlaySessionStateEvent(parcel)

      override fun newArray(size: Int) = arrayOfNulls<PlaySessionStateEvent?>(size)
    }
  }
}
