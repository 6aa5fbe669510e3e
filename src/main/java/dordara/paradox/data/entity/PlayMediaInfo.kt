/*
 * Describes one playable media item by id, uri, optional local file info and a play-next flag, and
 * can travel through a Parcel. The factory builds instances from a uri, from a stored MediaRecord,
 * or as copies with a new uri that keep the id, info and flag. Equality and hash use only the id.
 */
package dordara.paradox.data.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.tencent.blackkey.common.utils.selectByCondition
import dordara.paradox.data.store.model.LocalFileInfo
import dordara.paradox.data.store.model.MediaRecord
import dordara.paradox.utils.KParcelable

class PlayMediaInfo private constructor(
    var id: Long,
    val uri: Uri,
    var info: LocalFileInfo?,
    var isNextPlay: Boolean = false
) : KParcelable {
  companion object Factory {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PlayMediaInfo> {
      override fun createFromParcel(parcel: Parcel) = PlayMediaInfo(parcel)
      override fun newArray(size: Int): Array<PlayMediaInfo?> = arrayOfNulls(size)
    }

    fun create(uri: Uri, info: LocalFileInfo?) = PlayMediaInfo(0, uri, info)

    fun fromRecord(record: MediaRecord): PlayMediaInfo = PlayMediaInfo(
        id = record.id,
        uri = Uri.parse(record.uri) ?: Uri.EMPTY,
        info = record.localFileInfo,
        isNextPlay = record.isNextPlay
    )

    fun withUri(info: PlayMediaInfo, uri: Uri) = PlayMediaInfo(
        info.id, uri, info.info
    ).also {
      it.isNextPlay = info.isNextPlay
    }

    /**
     * Rebuilds the uri with its scheme, authority, path and fragment, plus only the parameter
     * names it already has, taking a value from map where one exists. Keys absent from the uri are
     * not added: ?x=1&y=2 with map {x=9, z=3} becomes ?x=9&y=2. A repeated parameter keeps only
     * its first value.
     */
    fun withQueryParams(info: PlayMediaInfo, map: Map<String, String>): PlayMediaInfo {
      val parameters = info.uri.queryParameterNames
      val uri = Uri.Builder().scheme(info.uri.scheme)
          .authority(info.uri.authority)
          .path(info.uri.path)
      parameters.forEach {
        if (map.containsKey(it)) {
          uri.appendQueryParameter(it, map[it])
        } else {
          uri.appendQueryParameter(it, info.uri.getQueryParameter(it))
        }
      }
      uri.fragment(info.uri.fragment)
      val builtUri = uri.build()
      return withUri(info, builtUri)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) return false
    return id == (other as PlayMediaInfo).id
  }

  override fun hashCode(): Int {
    return id.hashCode()
  }

  override fun toString(): String {
    return "PlayMediaInfo(id=$id, uri=$uri, file=$info)"
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeLong(id)
    dest.writeParcelable(uri, flags)
    dest.writeParcelable(info, flags)
    // Written as an int, which the parcel constructor reads back as true only when it is 1.
    dest.writeInt(selectByCondition(isNextPlay, 1, 0))
  }

  /**
   * Reads the fields in the same order that writeToParcel writes them, and a null uri makes !!
   * throw.
   */
  constructor(parcel: Parcel) : this(
      parcel.readLong(),
      parcel.readParcelable(Uri::class.java.classLoader)!!,
      parcel.readParcelable(LocalFileInfo::class.java.classLoader),
      parcel.readInt() == 1
  )
}
