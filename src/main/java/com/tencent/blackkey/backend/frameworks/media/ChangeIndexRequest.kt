/*
 * Carries a play media info and an extra info, either of which may be null, across a Parcel.
 * writeToParcel writes them in a fixed order and CREATOR reads them back in that same order, so
 * both sides must change together.
 */
package com.tencent.blackkey.backend.frameworks.media

import android.os.Parcel
import android.os.Parcelable
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import dordara.paradox.data.entity.PlayMediaInfo

data class ChangeIndexRequest(val playMediaInfo: PlayMediaInfo?, val extraInfo: PlayExtraInfo?): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(playMediaInfo, flags)
        dest.writeParcelable(extraInfo, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ChangeIndexRequest> = object : Parcelable.Creator<ChangeIndexRequest> {
            override fun createFromParcel(parcel: Parcel): ChangeIndexRequest {
                // Both values are read with this class's class loader, first playMediaInfo and
                // then extraInfo, mirroring the write order.
                return ChangeIndexRequest(parcel.readParcelable(ChangeIndexRequest::class.java.classLoader),
                    parcel.readParcelable(ChangeIndexRequest::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<ChangeIndexRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
