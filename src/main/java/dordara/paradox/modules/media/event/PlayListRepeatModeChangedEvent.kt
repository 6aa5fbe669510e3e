/*
 * Parcelable media event recording a repeat-mode change in a play session as an old and a new
 * integer value. The timestamp defaults to System.nanoTime() and serves as the id. It is written
 * last, so the parcel constructor, reading long, int, int, long in the same order, restores it
 * unchanged.
 */
package dordara.paradox.modules.media.event

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class PlayListRepeatModeChangedEvent(
    val playSessionId: Long,
    private val oldValue: Int,
    val newValue: Int,
    override val timestamp: Long = System.nanoTime()
) : Parcelable, MediaEvent {
  constructor(parcel: Parcel) : this(
      parcel.readLong(),
      parcel.readInt(),
      parcel.readInt(),
      parcel.readLong()
  )

  override val id: Long
    get() = timestamp

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(playSessionId)
    parcel.writeInt(oldValue)
    parcel.writeInt(newValue)
    parcel.writeLong(id)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PlayListRepeatModeChangedEvent> {
      override fun createFromParcel(parcel: Parcel) = PlayListRepeatModeChangedEvent(parcel)

      override fun newArray(size: Int) = arrayOfNulls<PlayListRepeatModeChangedEvent?>(size)
    }
  }
}
