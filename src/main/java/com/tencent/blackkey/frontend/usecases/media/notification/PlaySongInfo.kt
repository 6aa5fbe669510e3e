/*
 * Carries the song details used by the notification and lets them pass through a Parcel.
 * writeToParcel and the Parcel constructor must keep exactly the same field order, and CREATOR
 * rebuilds instances through that constructor. fromSongInfo builds an instance from a SongHandle.
 */
package com.tencent.blackkey.frontend.usecases.media.notification

import android.os.Parcel
import android.os.Parcelable
import com.tencent.blackkey.frontend.utils.PicUrlBuilder
import com.tencent.blackkey.frontend.utils.SingerUtils
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId

@Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
data class PlaySongInfo(
    val songId: SongId,
    val title: String,
    val albumName: String,
    val singers: String,
    val singerId: Long,
    val picture: String?,
    var isFav: Boolean,
    val tjreport: String?,
    val duration: Long?
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them. The non-null fields use !!, so this
     * throws if the parcel holds null at one of those positions.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<SongId>(PlaySongInfo::class.java.classLoader)!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readLong(),
        source.readString(),
        source.readInt() != 0,
        source.readString(),
        if (source.readInt() != 0) {
            source.readLong()
        } else {
            null
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(songId, flags)
            writeString(title)
            writeString(albumName)
            writeString(singers)
            writeLong(singerId)
            writeString(picture)
            // isFav is written as 1 or 0 and read back as true for any non-zero int.
            writeInt((if (isFav) 1 else 0))
            writeString(tjreport)
            // Example: a duration of 180000 writes 1 and then 180000; a null duration writes only
            // 0, which the constructor turns back into null.
            if (duration != null) {
                writeInt(1)
                writeLong(duration)
            } else {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaySongInfo> = object : Parcelable.Creator<PlaySongInfo> {
            override fun createFromParcel(source: Parcel): PlaySongInfo {
                return PlaySongInfo(source)
            }

            override fun newArray(size: Int): Array<PlaySongInfo?> {
                return arrayOfNulls(size)
            }
        }

        @Suppress("unused")
        fun fromSongInfo(songInfo: SongHandle, isFav: Boolean): PlaySongInfo {
            return PlaySongInfo(
                songId = SongId(
                    songInfo.getKey(),
                    songInfo.getId(),
                    songInfo.type
                ),
                title = (songInfo.name),
                albumName = (songInfo.title),
                singers = (SingerUtils.joinSingers(songInfo)),
                singerId = (songInfo.getAlbumId()),
                picture = (PicUrlBuilder.buildUrl(songInfo.getArtistName(), songInfo.getFileLength())),
                isFav = (isFav),
                tjreport = (songInfo.getDescription()),
                duration = (songInfo.getUpdateTime())
            )
        }
    }
}
