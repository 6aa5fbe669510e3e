/*
 * Parcelable request holding a radio mode, an enabled flag and an optional StartPlayRequest, so it
 * can be written to and rebuilt from an Android Parcel.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import android.os.Parcel
import android.os.Parcelable
import com.tencent.blackkey.backend.frameworks.media.StartPlayRequest

class RadioPlayRequest(val mode: RequestMode, val enabled: Boolean, val playRequest: StartPlayRequest?) : Parcelable {
    enum class RequestMode {
        Toggle,
        StartNew
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match createFromParcel: the mode name, then enabled as 1 or 0, then the
     * play request, which may be null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mode.name)
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeParcelable(playRequest, flags)
    }

    class RadioPlayRequestCreator : Parcelable.Creator<RadioPlayRequest> {
        /**
         * valueOf throws if the stored name matches no RequestMode constant, so renaming a
         * constant breaks reading parcels written with the old name.
         */
        override fun createFromParcel(parcel: Parcel): RadioPlayRequest {
            return RadioPlayRequest(
                    RequestMode.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    parcel.readParcelable(RadioPlayRequest::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<RadioPlayRequest?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RadioPlayRequest> = RadioPlayRequestCreator()
    }
}
