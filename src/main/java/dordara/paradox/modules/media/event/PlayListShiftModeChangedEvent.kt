/*
 * Parcelable media event recording a shift-mode change in a play session as old and new integer
 * values plus a partial media list. The timestamp defaults to System.nanoTime() and is also the
 * id.
 */
package dordara.paradox.modules.media.event

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

import dordara.paradox.data.entity.PlayMediaInfo

class PlayListShiftModeChangedEvent(
    val playSessionId: Long,
    private val oldValue: Int,
    private val newValue: Int,
    val partial: List<PlayMediaInfo>,
    override val timestamp: Long = System.nanoTime()
) : Parcelable, MediaEvent {
  constructor(parcel: Parcel) : this(
      parcel.readLong(),
      parcel.readInt(),
      parcel.readInt(),
      parcel.createTypedArrayList(PlayMediaInfo.CREATOR)!!,
      parcel.readLong()
  )

  override val id: Long
    get() = timestamp

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(playSessionId)
    parcel.writeInt(oldValue)
    parcel.writeInt(newValue)
    parcel.writeTypedList(partial)
    parcel.writeLong(id)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PlayListShiftModeChangedEvent> {
      override fun createFromParcel(parcel: Parcel) = PlayListShiftModeChangedEvent(parcel)

      override fun newArray(size: Int) = arrayOfNulls<PlayListShiftModeChangedEvent?>(size)
    }
  }
}
