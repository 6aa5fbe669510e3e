package dordara.paradox.utils

import android.os.Parcelable

/**
 * A Parcelable with no file descriptors to describe: implementers write only writeToParcel.
 */
interface KParcelable : Parcelable {
    override fun describeContents(): Int = 0
}
