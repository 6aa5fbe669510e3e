/*
 * Parcelable event that pairs an integer play state with the PlayMediaInfo it refers to, so it can
 * be written into a Parcel and rebuilt from one. The companion holds the CREATOR and a shared
 * placeholder built from an empty Uri.
 */
package com.tencent.blackkey.backend.frameworks.media.event

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import dordara.paradox.data.entity.PlayMediaInfo

class MediaPlayStateEvent(val playState: Int, val playMediaInfo: PlayMediaInfo) : Parcelable {

    override fun toString(): String {
        return "MediaPlayStateEvent{playState=$playState, playMediaInfo=$playMediaInfo}"
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(playState)
        out.writeParcelable(playMediaInfo, flags)
    }

    class ParcelCreator : Parcelable.Creator<MediaPlayStateEvent> {
        /**
         * Fields are read in the order writeToParcel writes them: the int first, then the media
         * info. The !! throws if the parcel yields a null media.
         */
        override fun createFromParcel(si: Parcel): MediaPlayStateEvent {
            return MediaPlayStateEvent(
                si.readInt(),
                si.readParcelable<PlayMediaInfo>(MediaPlayStateEvent::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<MediaPlayStateEvent>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MediaPlayStateEvent> = ParcelCreator()

        /**
         * Built once and shared. PlayStateEventHub uses it for the initial play-state event,
         * before any media is known.
         */
        val emptyInfo = PlayMediaInfo.create(Uri.EMPTY, null)

        /**
         * The same placeholder under the name the dispatchers and isNull() read.
         */
        val NULL_MEDIA: PlayMediaInfo
            get() = emptyInfo
    }
}
