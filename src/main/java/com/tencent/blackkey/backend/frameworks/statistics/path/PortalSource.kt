/*
 * Carries a uri, title, size, author name, picture string and a Bundle, and can move through
 * either Parcel or Java serialization. For Java serialization the plain fields are written by
 * default and the bundle as marshalled parcel bytes, which readObject rebuilds with bytesToBundle.
 * The companion registry maps a uri to a parser that builds PlayExtraInfo from a source.
 */
package com.tencent.blackkey.backend.frameworks.statistics.path

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.LinkedHashMap

class PortalSource(
    val uri: String?,
    private var title: String?,
    private var size: Int,
    private var authorName: String?,
    private var pic: String?,
    // Bundle is not Serializable: Java serialization carries it as parcel bytes (writeObject).
    @Transient private var bundle: Bundle
) : Parcelable, Serializable {

    init {
        // Lets Parcelables inside the bundle be unparcelled with this class's loader; deserialized
        // objects skip the constructor, so bytesToBundle passes the same loader itself.
        bundle.classLoader = PortalSource::class.java.classLoader!!
    }

    companion object {
        // Parsers registered per portal uri, building the play extra info of a source.
        private val parserMap: MutableMap<String, (PortalSource) -> PlayExtraInfo> = LinkedHashMap()

        /**
         * Registering a uri again replaces the earlier parser.
         */
        fun registerParser(uri: String, parser: (PortalSource) -> PlayExtraInfo) {
            parserMap[uri] = parser
        }

        /**
         * Null when no parser is registered for the source's uri.
         */
        fun getPlayExtraInfo(source: PortalSource): PlayExtraInfo? = parserMap[source.uri]?.invoke(source)

        @JvmField
        val CREATOR: Parcelable.Creator<PortalSource> = object : Parcelable.Creator<PortalSource> {
            override fun createFromParcel(source: Parcel): PortalSource {
                // Reads the fields in the order writeToParcel writes them.
                return PortalSource(
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readBundle()!!
                )
            }

            override fun newArray(size: Int): Array<PortalSource?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun bytesToBundle(byte: ByteArray): Bundle {
            val parcel = Parcel.obtain()
            try {
                // unmarshall leaves the position at the end of the data, so it is reset before
                // reading; recycle runs even if reading throws.
                parcel.unmarshall(byte, 0, byte.size)
                parcel.setDataPosition(0)
                return parcel.readBundle(PortalSource::class.java.classLoader)!!
            } finally {
                parcel.recycle()
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PortalSource) return false
        return uri == other.uri &&
                title == other.title &&
                size == other.size &&
                authorName == other.authorName &&
                pic == other.pic &&
                bundle == other.bundle
    }

    override fun hashCode(): Int {
        // Example with every string null and size 2: 0, 0, 2, 62, 1922, then 1922*31 plus the
        // bundle hash; Int overflow wraps.
        var result = uri?.hashCode() ?: 0
        result = result * 31 + (title?.hashCode() ?: 0)
        result = result * 31 + size
        result = result * 31 + (authorName?.hashCode() ?: 0)
        result = result * 31 + (pic?.hashCode() ?: 0)
        result = result * 31 + bundle.hashCode()
        return result
    }

    override fun toString(): String {
        return "PortalSource(uri=$uri, title=$title, size=$size, authorName=$authorName, pic=$pic, bundle=$bundle)"
    }


    private fun writeObject(out: ObjectOutputStream) {
        // The transient bundle is skipped here and written afterwards as a byte array, and
        // readObject reads the two in that same order.
        out.defaultWriteObject()
        val parcel = Parcel.obtain()
        try {
            parcel.writeBundle(bundle)
            out.writeObject(parcel.marshall())
        } finally {
            parcel.recycle()
        }
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        // defaultReadObject leaves the transient bundle unset, so it must be assigned here before
        // the object is used.
        bundle = bytesToBundle(input.readObject() as ByteArray)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(uri)
            writeString(title)
            writeInt(size)
            writeString(authorName)
            writeString(pic)
            writeBundle(bundle)
        }
    }
}
