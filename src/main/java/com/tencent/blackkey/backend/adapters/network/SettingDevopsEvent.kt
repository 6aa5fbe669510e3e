/*
 * Parcelable event that carries a map from int keys to optional EnvItem values. The parcel holds
 * the size, then for each entry its key, a 1 or 0 presence flag, and the item when the flag is 1.
 * createFromParcel must read this in the same order that writeToParcel writes it.
 */
package com.tencent.blackkey.backend.adapters.network

import android.os.Parcel
import android.os.Parcelable
import com.tencent.blackkey.frontend.usecase.setting.devops.EnvItem

data class SettingDevopsEvent(val devopsMap: Map<Int, EnvItem?>) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SettingDevopsEvent> {
        override fun createFromParcel(parcel: Parcel): SettingDevopsEvent {
            var size = parcel.readInt()
            // LinkedHashMap keeps the entries in parcel order.
            val map = LinkedHashMap<Int, EnvItem?>(size)
            while (size != 0) {
                map[parcel.readInt()] =
                    if (parcel.readInt() != 0) EnvItem.CREATOR.createFromParcel(parcel) else null
                size--
            }
            return SettingDevopsEvent(map)
        }

        override fun newArray(size: Int): Array<SettingDevopsEvent?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(devopsMap.size)
        devopsMap.forEach {
            dest.writeInt(it.key)
            // A null value writes only the key and 0, so the reader skips EnvItem parsing.
            it.value?.let { item ->
                dest.writeInt(1)
                item.writeToParcel(dest, 0)
            } ?: dest.writeInt(0)
        }
    }
}
