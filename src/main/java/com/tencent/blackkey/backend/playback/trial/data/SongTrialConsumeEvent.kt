/*
 * Records one use of a trial play for a packed song key. The uin defaults to the current user from
 * UserManager, and the timestamp defaults to epoch seconds. bizType and bizId are unpacked from
 * songKey for Gson output. Only songKey, uin and timestamp go through a parcel.
 */
package com.tencent.blackkey.backend.playback.trial.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.migration.unpackSongId
import java.io.Serializable

/**
 * Timestamp is in seconds, so 1_700_000_000_999 ms becomes 1_700_000_000, unlike SongTrialData,
 * which keeps milliseconds.
 */
data class SongTrialConsumeEvent(
    @SerializedName("songKey")
    val songKey: Long,

    @SerializedName("uin")
    val uin: String = BaseContext.appInstallInfo2.loadManager(UserManager::class.java).uin(),

    @Expose
    @SerializedName("ts")
    val timestamp: Long = System.currentTimeMillis() / 1000
) : Parcelable, Serializable {
    /**
     * Body properties are not constructor parameters, so data-class equals, hashCode and copy
     * ignore them, and after unparcelling they are recomputed from songKey.
     */
    @Expose
    @SerializedName("bizType")
    var bizType: Int = unpackSongId(songKey).type.value

    @Expose
    @SerializedName("bizId")
    var bizId: Long = unpackSongId(songKey).id

    companion object CREATOR : Parcelable.Creator<SongTrialConsumeEvent> {
        override fun createFromParcel(parcel: Parcel): SongTrialConsumeEvent {
            // Reads long, string, long in the order writeToParcel writes them; a null uin in the
            // parcel throws through the !! operator.
            return SongTrialConsumeEvent(parcel.readLong(), parcel.readString()!!, parcel.readLong())
        }

        override fun newArray(size: Int): Array<SongTrialConsumeEvent?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(songKey)
        parcel.writeString(uin)
        parcel.writeLong(timestamp)
    }
}
