/*
 * Carries a config event code and a success flag across Parcel boundaries.
 */
package com.tencent.blackkey.backend.frameworks.config

import android.os.Parcel
import android.os.Parcelable

data class ConfigEvent(val event: Int, val success: Boolean) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(event)
        // The flag is written as 1 or 0. createFromParcel reads the two ints back in this same
        // order and treats any non-zero value as true.
        out.writeInt(if (success) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigEvent> = ConfigEventCreator()
    }

    class ConfigEventCreator : Parcelable.Creator<ConfigEvent> {
        override fun createFromParcel(source: Parcel): ConfigEvent {
            return ConfigEvent(source.readInt(), source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ConfigEvent?> {
            return arrayOfNulls(size)
        }
    }
}
