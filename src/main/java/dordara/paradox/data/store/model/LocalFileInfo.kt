/*
 * Carries a local file path and a quality value across a Parcel: writeToParcel writes the string
 * and then the int, and the parcel constructor reads them back in that same order, which CREATOR
 * uses to rebuild instances.
 */
package dordara.paradox.data.store.model

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

import dordara.paradox.utils.KParcelable

data class LocalFileInfo(
        val localPath: String,
        val localQuality: Int) : KParcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalFileInfo> {
            override fun createFromParcel(parcel: Parcel) = LocalFileInfo(parcel)

            override fun newArray(size: Int) = arrayOfNulls<LocalFileInfo?>(size)
        }
    }

    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(localPath)
        dest.writeInt(localQuality)
    }
}
