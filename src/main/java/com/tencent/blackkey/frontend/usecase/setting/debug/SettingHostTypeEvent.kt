/*
 * Carries a single host-type value between processes as a Parcelable. writeToParcel and
 * createFromParcel write and read one int in the same order, so the two must change together.
 */
package com.tencent.blackkey.frontend.usecase.setting.debug

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SettingHostTypeEvent(val hostType: Int) : Parcelable {
    // Written by hand: no Parcelize compiler plugin runs in this build.
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(hostType)
    /**
     * Zero, because the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SettingHostTypeEvent> {
        override fun createFromParcel(source: Parcel) = SettingHostTypeEvent(source.readInt())
        /**
         * Returns an array of nulls for the caller to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<SettingHostTypeEvent>(size)
    }
}
