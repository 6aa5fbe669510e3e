/*
 * Carries a map from Uri to LocalFileInfo across a Parcel. The map is written as an entry count
 * followed by one Uri and LocalFileInfo pair per entry. The creator reads the count, then that
 * many pairs, into a LinkedHashMap, so entries come back in the order they were written.
 */
package com.tencent.blackkey.backend.frameworks.media

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import dordara.paradox.data.store.model.LocalFileInfo

data class UpdateLocalInfoRequest(val data: Map<Uri, LocalFileInfo>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The count comes first so the reader knows how many pairs follow.
            writeInt(data.count())
            data.forEach { (path, attributes) ->
                writeParcelable(path, flags)
                writeParcelable(attributes, flags)
            }
        }
    }

    class UpdateLocalInfoRequestCreator : Parcelable.Creator<UpdateLocalInfoRequest> {
        override fun newArray(size: Int) = arrayOfNulls<UpdateLocalInfoRequest>(size)

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            var size = readInt()
            val data = LinkedHashMap<Uri, LocalFileInfo>(size)

            // The test runs before the decrement, so a count of 2 reads two pairs (2→1, 1→0) and
            // then stops; a count of 0 reads nothing.
            while (size-- != 0) {
                val path = readParcelable<Uri>(UpdateLocalInfoRequest::class.java.classLoader)
                val attributes = readParcelable<LocalFileInfo>(UpdateLocalInfoRequest::class.java.classLoader)
                // If a key or value is read back as null, !! throws NullPointerException.
                data[path!!] = attributes!!
            }
            UpdateLocalInfoRequest(data)
        }

    }

    companion object {
        @JvmField
        val CREATOR = UpdateLocalInfoRequestCreator()
    }
}
