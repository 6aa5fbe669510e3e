/*
 * A per-song, per-user trial record holding the allowed trial quota, the quota used so far, the
 * pay status and the last update time in milliseconds. It is parcelled field by field in
 * constructor order and serialised by Gson under the names in the annotations. Changes made
 * through update also refresh lastUpdateTimestamp.
 */
package com.tencent.blackkey.backend.playback.trial.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SongTrialData(
    @SerializedName("songKey")
    var songKey: Long = 0,

    @SerializedName("uin")
    var uin: String = "",

    @SerializedName("originalTrialQuota")
    var originalTrialQuota: Int = 0,

    @SerializedName("currentTrialQuota")
    var currentTrialQuota: Int = 0,

    @SerializedName("payStatus")
    var payStatus: Int = 0,

    @SerializedName("lastUpdateTimestamp")
    var lastUpdateTimestamp: Long = System.currentTimeMillis()
) : Parcelable, Serializable {
    /**
     * Checked in order: a record whose uin is still the empty default is never available, a
     * positive payStatus always is, and otherwise quota must remain. With originalTrialQuota 3,
     * currentTrialQuota 2 gives true and 3 gives false.
     */
    val isTrialAvailable: Boolean
        get() = when {
            uin == "" -> false
            payStatus > 0 -> true
            originalTrialQuota > 0 && currentTrialQuota < originalTrialQuota -> true
            else -> false
        }

    /**
     * The operator runs first and the timestamp is set afterwards, so every change made through
     * here is stamped with the time it was made.
     */
    fun update(operator: (SongTrialData) -> Unit) {
        operator.invoke(this)
        this.lastUpdateTimestamp = System.currentTimeMillis()
    }

    companion object CREATOR : Parcelable.Creator<SongTrialData> {
        override fun createFromParcel(parcel: Parcel): SongTrialData {
            // Reads long, string, int, int, int, long, matching writeToParcel; a null uin throws
            // through !!.
            return SongTrialData(parcel.readLong(), parcel.readString()!!, parcel.readInt(), parcel.readInt(),
                parcel.readInt(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<SongTrialData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(songKey)
        parcel.writeString(uin)
        parcel.writeInt(originalTrialQuota)
        parcel.writeInt(currentTrialQuota)
        parcel.writeInt(payStatus)
        parcel.writeLong(lastUpdateTimestamp)
    }
}
