/*
 * Parcelable media event describing a move of the current play-list position in a session: the old
 * and new index, the list size, the media now current, whether the user caused it, a partial list
 * and whether playback is requested. The public constructor stamps the event with
 * System.nanoTime(), and writeToParcel and the private parcel constructor carry that stamp so id
 * survives unparcelling.
 */
package dordara.paradox.modules.media.event

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

import dordara.paradox.data.entity.PlayMediaInfo

class PlayListIndexChangedEvent : Parcelable, MediaEvent {
  val playSessionId: Long
  val oldIndex: Int
  val newIndex: Int
  val total: Int
  val playMediaInfo: PlayMediaInfo
  val byUser: Boolean
  val partial: List<PlayMediaInfo>
  override val timestamp: Long
  val requestPlay: Boolean

  constructor(
      playSessionId: Long,
      oldIndex: Int,
      newIndex: Int,
      total: Int,
      playMediaInfo: PlayMediaInfo,
      byUser: Boolean,
      partial: List<PlayMediaInfo>,
      requestPlay: Boolean
  ) {
    this.playSessionId = playSessionId
    this.oldIndex = oldIndex
    this.newIndex = newIndex
    this.total = total
    this.playMediaInfo = playMediaInfo
    this.byUser = byUser
    this.partial = partial
    timestamp = System.nanoTime()
    this.requestPlay = requestPlay
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them, with the new index before the old
   * index and the requestPlay byte after the timestamp; changing one side without the other shifts
   * every later field.
   */
  private constructor(parcel: Parcel) {
    playSessionId = parcel.readLong()
    newIndex = parcel.readInt()
    oldIndex = parcel.readInt()
    total = parcel.readInt()
    playMediaInfo = parcel.readParcelable<PlayMediaInfo>(PlayListIndexChangedEvent::class.java.classLoader)!!
    byUser = parcel.readInt() == 1
    partial = parcel.createTypedArrayList(PlayMediaInfo.CREATOR)!!
    timestamp = parcel.readLong()
    requestPlay = parcel.readByte() == 1.toByte()
  }

  override val id: Long
    get() = timestamp

  /**
   * Equality and hashCode look only at the two indices, so events from different sessions or with
   * different media are equal when they moved between the same positions; for example, old 2 and
   * new 5 give hash 31 * 5 + 2 = 157.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other.javaClass != PlayListIndexChangedEvent::class.java)
      return false

    val that = other as PlayListIndexChangedEvent

    return newIndex == that.newIndex && oldIndex == that.oldIndex
  }

  override fun hashCode(): Int {
    return 31 * newIndex + oldIndex
  }

  override fun toString(): String {
    return "PlayListIndexChangedEvent{" +
        "playSessionId=" + playSessionId +
        ", newIndex=" + newIndex +
        ", oldIndex=" + oldIndex +
        ", playMediaInfo=" + playMediaInfo +
        ", timestamp=" + timestamp +
        '}'
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeLong(playSessionId)
    dest.writeInt(newIndex)
    dest.writeInt(oldIndex)
    dest.writeInt(total)
    dest.writeParcelable(playMediaInfo, flags)
    dest.writeInt(if (byUser) 1 else 0)
    dest.writeTypedList(partial)
    dest.writeLong(id)
    dest.writeByte(if (requestPlay) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PlayListIndexChangedEvent> {
      override fun createFromParcel(parcel: Parcel) = PlayListIndexChangedEvent(parcel)

      override fun newArray(size: Int) = arrayOfNulls<PlayListIndexChangedEvent?>(size)
    }
  }
}
