/*
 * Parcelable media event telling whether a play session is playing, stamped with System.nanoTime()
 * as its id and written as the session id, a flag byte and the stamp.
 */
package dordara.paradox.modules.media.event

import android.os.Parcel
import android.os.Parcelable

import com.tencent.blackkey.common.utils.selectByCondition

import kotlin.jvm.JvmField

class PlayingStateEvent(
        val playSessionId: Long,
        val playing: Boolean,
        override val timestamp: Long = System.nanoTime()
) : Parcelable, MediaEvent {
  constructor(parcel: Parcel) : this(
          parcel.readLong(),
          parcel.readByte() == 1.toByte(),
          parcel.readLong()
  )

  override val id: Long
    get() = timestamp

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(playSessionId)
    parcel.writeByte(selectByCondition(playing, 1, 0))
    parcel.writeLong(id)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PlayingStateEvent> {
      override fun createFromParcel(parcel: Parcel) = PlayingStateEvent(parcel)

      override fun newArray(size: Int) = arrayOfNulls<PlayingStateEvent?>(size)
    }
  }
}
