/*
 * Extra info holding one optional portal source. It is parceled as a single nested parcelable, and
 * a merge takes the incoming source when that source is set.
 */
package com.tencent.blackkey.backend.frameworks.media.extra

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.statistics.path.ExtraInfo
import com.tencent.blackkey.backend.frameworks.statistics.path.PortalSource

open class MainExtraInfo(@SerializedName("portalsource") private var portalSource: PortalSource? = null) : ExtraInfo() {

    override fun mergeFrom(info: ExtraInfo) {
        // Infos of any other type are ignored, not rejected.
        if (info !is MainExtraInfo) {
            return
        }
        // A null incoming source keeps the current one, so a merge never clears it.
        info.portalSource?.let { portalSource = it }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(portalSource, flags)
    }

    class PortalCreator : Parcelable.Creator<MainExtraInfo> {
        override fun createFromParcel(source: Parcel): MainExtraInfo {
            // Reads the one value writeToParcel wrote, so the two must change together.
            return MainExtraInfo(source.readParcelable(MainExtraInfo::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<MainExtraInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainExtraInfo> = PortalCreator()
    }
}
