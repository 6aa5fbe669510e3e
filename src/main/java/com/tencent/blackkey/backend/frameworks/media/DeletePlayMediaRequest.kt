/*
 * Parcels a nullable array of long ids; the companion object itself serves as CREATOR and rebuilds
 * the request with createLongArray, which reads back what writeLongArray wrote.
 */
package com.tencent.blackkey.backend.frameworks.media

import android.os.Parcel
import android.os.Parcelable

class DeletePlayMediaRequest(val ids: LongArray?) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLongArray(ids)
    }

    companion object CREATOR: Parcelable.Creator<DeletePlayMediaRequest> {
        override fun createFromParcel(parcel: Parcel): DeletePlayMediaRequest {
            return DeletePlayMediaRequest(parcel.createLongArray())
        }
        override fun newArray(size: Int): Array<DeletePlayMediaRequest?> {
            return arrayOfNulls(size)
        }
    }
}
