/*
 * Holds one playback session: an id, statistics, repeat and shift modes, and a PlayListInfo that
 * is bound back to this session. Changing the shift mode notifies the bound playlist. Only the id,
 * statistics and the two modes travel through a Parcel, so an unparcelled session starts with a
 * freshly created playlist.
 */
package dordara.paradox.data.entity

import android.os.Parcel
import android.os.Parcelable
import dordara.paradox.utils.KParcelable

class PlaySessionInfo constructor(
    var id: Long,
    val statistics: Statistics = Statistics()
) : KParcelable {
  private var playList: PlayListInfo = PlayListInfo.create().also {
    it.bindSession(this)
  }

  var repeatMode: Int = 3
  private var shiftMode: Int = 2

  /**
   * Property initializers, including the playlist binding, run before this body, so setShiftMode
   * can notify the playlist. It does so only when the parcelled mode differs from the default 2.
   */
  constructor(parcel: Parcel) : this(parcel.readLong(),
      parcel.readParcelable<Statistics>(Statistics::class.java.classLoader)!!) {
    this.repeatMode = parcel.readInt()
    setShiftMode(parcel.readInt())
  }

  fun getPlayList(): PlayListInfo {
    return playList
  }

  fun setPlayList(playList: PlayListInfo) {
    this.playList = playList
    playList.bindSession(this)
  }

  fun getShiftMode(): Int {
    return shiftMode
  }

  fun setShiftMode(mode: Int) {
    // Setting the same mode again does nothing and sends no notification.
    if (this.shiftMode == mode) {
      return
    }
    this.shiftMode = mode
    this.playList.onShiftModeChanged()
  }

  override fun toString(): String {
    return "PlaySessionInfo(id=$id, playListInfo=$playList, repeatMode=$repeatMode, shiftMode=$shiftMode)"
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeLong(id)
    dest.writeParcelable(statistics, flags)
    dest.writeInt(repeatMode)
    dest.writeInt(shiftMode)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PlaySessionInfo> {
      override fun createFromParcel(parcel: Parcel) = PlaySessionInfo(parcel)
      override fun newArray(size: Int): Array<PlaySessionInfo?> = arrayOfNulls(size)
    }
  }

  data class Statistics constructor(
      var globalMediaPath: String = "",
      var globalTopId: Long = 0,
      var globalTopType: Int = 0
  ) : KParcelable {
    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<Statistics> {
        override fun createFromParcel(parcel: Parcel) = Statistics(parcel)
        override fun newArray(size: Int): Array<Statistics?> = arrayOfNulls(size)
      }
    }

    /**
     * Reads a string, a long and an int in the order writeToParcel writes them, and a null string
     * becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readInt()
    )

    override fun describeContents() = 0

    fun copyFrom(statistics: Statistics) {
      globalMediaPath = statistics.globalMediaPath
      globalTopId = statistics.globalTopId
      globalTopType = statistics.globalTopType
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(globalMediaPath)
      dest.writeLong(globalTopId)
      dest.writeInt(globalTopType)
    }
  }
}
