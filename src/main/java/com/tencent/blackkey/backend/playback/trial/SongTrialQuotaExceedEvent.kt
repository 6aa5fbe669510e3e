/*
 * A parcelable event carrying a song's trial data together with a flag saying whether running out
 * of quota is fatal. writeToParcel writes the trial data and then the flag, and CREATOR reads them
 * back in that same order.
 */
package com.tencent.blackkey.backend.playback.trial

import android.os.Parcel
import android.os.Parcelable
import com.tencent.blackkey.backend.playback.trial.data.SongTrialData

class SongTrialQuotaExceedEvent(val trialData: SongTrialData, val isFatal: Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Must stay in step with createFromParcel, which reads the trial data first and then one
        // int.
        trialData.writeToParcel(parcel, 0)
        parcel.writeInt(if (isFatal) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SongTrialQuotaExceedEvent> {
        override fun createFromParcel(parcel: Parcel): SongTrialQuotaExceedEvent {
            val trialData = SongTrialData.createFromParcel(parcel)
            // Any nonzero int reads back as true; writeToParcel only writes 1 or 0.
            val isFatal = parcel.readInt() != 0
            return SongTrialQuotaExceedEvent(trialData, isFatal)
        }

        override fun newArray(size: Int): Array<SongTrialQuotaExceedEvent?> {
            return arrayOfNulls(size)
        }
    }
}
