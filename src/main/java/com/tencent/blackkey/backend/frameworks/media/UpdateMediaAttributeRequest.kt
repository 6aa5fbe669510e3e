/*
 * Carries a map from Uri to string attribute maps across a Parcel. The layout is an outer count,
 * then for each entry its Uri, an inner count and that many key and value strings. The creator
 * follows the same nesting and builds LinkedHashMaps, which keeps the written order.
 */
package com.tencent.blackkey.backend.frameworks.media

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class UpdateMediaAttributeRequest(val data: Map<Uri, Map<String, String>>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(data.count())
            data.forEach { (path, attributes) ->
                writeParcelable(path, flags)
                // The inner count lets the reader tell where the next Uri starts. For example,
                // {u1: {a: x}} is written as 1, u1, 1, "a", "x".
                writeInt(attributes.count())
                attributes.forEach { (key, value) ->
                    writeString(key)
                    writeString(value)
                }
            }
        }
    }

    class UpdateMediaAttributeRequestCreator : Parcelable.Creator<UpdateMediaAttributeRequest> {
        override fun newArray(size: Int) = arrayOfNulls<UpdateMediaAttributeRequest>(size)

        override fun createFromParcel(parcel: Parcel): UpdateMediaAttributeRequest = with(parcel) {
            var size = readInt()
            val data = LinkedHashMap<Uri, Map<String, String>>(size)

            // The check runs before the decrement, so a count of 0 reads no entries.
            while (size-- != 0) {
                val path = readParcelable<Uri>(UpdateMediaAttributeRequest::class.java.classLoader)
                var attributeSize = readInt()
                val attributes = LinkedHashMap<String, String>(attributeSize)
                while (attributeSize-- != 0) {
                    // Kotlin evaluates the index before the assigned value, so the key string is
                    // read before the value string, matching the write order. A null string makes
                    // !! throw.
                    attributes[readString()!!] = readString()!!
                }
                // A null Uri makes !! throw NullPointerException.
                data[path!!] = attributes
            }
            UpdateMediaAttributeRequest(data)
        }
    }

    companion object {
        @JvmField
        val CREATOR = UpdateMediaAttributeRequestCreator()
    }
}
