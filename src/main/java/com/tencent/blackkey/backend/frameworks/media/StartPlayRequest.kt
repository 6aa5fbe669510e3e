/*
 * Carries a request to start a play session across a Parcel: a session id, a media list, three int
 * modes, a start flag, a start index and optional extra info. The init checks also run when an
 * object is built from a Parcel, so bad data there throws IllegalArgumentException. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.tencent.blackkey.backend.frameworks.media

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import com.tencent.blackkey.backend.frameworks.statistics.path.AudioSessionExtraInfo
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.common.utils.pick
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.utils.KParcelable

data class StartPlayRequest(
        val sessionId: Long,
        val mediaList: List<PlayMediaInfo>,
        val repeatMode: Int,
        val shiftMode: Int,
        val appendMode: Int,
        val startPlay: Boolean,
        val startPosition: Int,
        val extraInfo: PlayExtraInfo?,
        val extraInfoOverride: SparseArray<PlayExtraInfo>?,
        val audioSessionExtraInfo: AudioSessionExtraInfo? = null
) : KParcelable {

    init {
        // A zero session id is rejected.
        require(sessionId != 0L) { "invalid sessionId: $sessionId" }
        // -1 is accepted for any list; otherwise the index must lie inside the list. With 3 items,
        // the values -1, 0, 1 and 2 pass, while 3 fails because getOrNull returns null.
        require(startPosition == -1 || mediaList.getOrNull(startPosition) != null) { "invalid startPosition: $startPosition" }
    }

    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readArrayList(PlayMediaInfo::class.java.classLoader) as List<PlayMediaInfo>,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() == 1,
            parcel.readInt(),
            parcel.readParcelable<PlayExtraInfo>(PlayExtraInfo::class.java.classLoader),
            parcel.readSparseArray<PlayExtraInfo>(PlayExtraInfo::class.java.classLoader) as? SparseArray<PlayExtraInfo>,
            parcel.readParcelable<AudioSessionExtraInfo>(AudioSessionExtraInfo::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(sessionId)
        dest.writeList(mediaList)
        dest.writeInt(repeatMode)
        dest.writeInt(shiftMode)
        dest.writeInt(appendMode)
        // The Parcel constructor treats only the int 1 as true.
        dest.writeInt(startPlay.pick(1, 0))
        dest.writeInt(startPosition)
        dest.writeParcelable(extraInfo, flags)
        // The cast matches the parameter type of writeSparseArray; a null override stays null.
        dest.writeSparseArray(extraInfoOverride as? SparseArray<Any>)
        dest.writeParcelable(audioSessionExtraInfo, flags)
    }

    companion object {
        /**
         * Rebuilding is handed to the Parcel constructor, so the init checks apply to rebuilt
         * objects too.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StartPlayRequest> = object : Parcelable.Creator<StartPlayRequest> {
            override fun createFromParcel(parcel: Parcel): StartPlayRequest {
                return StartPlayRequest(parcel)
            }

            override fun newArray(size: Int): Array<StartPlayRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
