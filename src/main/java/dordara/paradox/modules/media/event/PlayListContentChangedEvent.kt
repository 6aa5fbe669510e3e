/*
 * Parcelable media event announcing that a session's play list changed, carrying a change type, a
 * start index, the full data list and a partial list. The public constructor stamps the event with
 * System.nanoTime(). The private parcel constructor restores the stamp that writeToParcel writes
 * last, so id stays the same after unparcelling.
 */
package dordara.paradox.modules.media.event

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

import dordara.paradox.data.entity.PlayMediaInfo

class PlayListContentChangedEvent : Parcelable, MediaEvent {
  val playSessionId: Long
  val type: Int
  val startIndex: Int
  val data: List<PlayMediaInfo>
  val partial: List<PlayMediaInfo>
  override val timestamp: Long

  constructor(
      playSessionId: Long,
      type: Int,
      startIndex: Int,
      data: List<PlayMediaInfo>,
      partial: List<PlayMediaInfo>
  ) {
    this.playSessionId = playSessionId
    this.type = type
    this.startIndex = startIndex
    this.data = data
    this.partial = partial
    timestamp = System.nanoTime()
  }

  private constructor(parcel: Parcel) {
    playSessionId = parcel.readLong()
    type = parcel.readInt()
    startIndex = parcel.readInt()
    // Lists are rebuilt with PlayMediaInfo.CREATOR, matching the two writeTypedList calls in
    // writeToParcel, data first and partial second.
    data = parcel.createTypedArrayList(PlayMediaInfo.CREATOR)!!
    partial = parcel.createTypedArrayList(PlayMediaInfo.CREATOR)!!
    timestamp = parcel.readLong()
  }

  override val id: Long
    get() = timestamp

  /**
   * Prints only the size of data and leaves partial out entirely.
   */
  override fun toString(): String {
    return "PlayListContentChangedEvent{" +
        "playSessionId=" + playSessionId +
        ", type=" + type +
        ", startIndex=" + startIndex +
        ", data=" + data.size +
        ", timestamp=" + timestamp +
        '}'
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeLong(playSessionId)
    dest.writeInt(type)
    dest.writeInt(startIndex)
    dest.writeTypedList(data)
    dest.writeTypedList(partial)
    // id returns timestamp, so this writes the creation stamp that the parcel constructor reads
    // back.
    dest.writeLong(id)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PlayListContentChangedEvent> {
      override fun createFromParcel(parcel: Parcel) = PlayListContentChangedEvent(parcel)

      override fun newArray(size: Int) = arrayOfNulls<PlayListContentChangedEvent?>(size)
    }
  }
}
