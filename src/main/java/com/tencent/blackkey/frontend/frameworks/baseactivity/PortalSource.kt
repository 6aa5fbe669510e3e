/*
 * Describes a play source by its uri, display fields and an extra Bundle, and moves it across
 * process boundaries and into storage. writeToParcel and CREATOR write and read the fields in one
 * shared order. buildHistory marshals the bundle to bytes, and toBundle turns such bytes back into
 * a Bundle. A companion map shared by all instances links each uri to a parser. getPlayExtraInfo
 * yields a result only after registerParser has been called for that uri.
 */
package com.tencent.blackkey.frontend.frameworks.baseactivity

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.component.song.persistence.PlayListHistory
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PortalSource(
        val uri: String,
        var title: String,
        var size: Int,
        var authorName: String,
        var pic: String,
        val bundle: Bundle) : Parcelable, Serializable {

    init {
        // Lets Parcelable values stored inside the bundle be resolved through this class's loader
        // when the bundle is unparcelled.
        bundle.classLoader = PortalSource::class.java.classLoader!!
    }

    // Written by hand: no Parcelize compiler plugin runs in this build.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order here must match the reads in createFromParcel, or fields shift into the wrong
        // slots.
        dest.writeString(uri); dest.writeString(title); dest.writeInt(size)
        dest.writeString(authorName); dest.writeString(pic); dest.writeBundle(bundle)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PortalSource> {
            override fun createFromParcel(p: Parcel) = PortalSource(p.readString()!!, p.readString()!!, p.readInt(),
                    p.readString()!!, p.readString()!!, p.readBundle(PortalSource::class.java.classLoader)!!)
            override fun newArray(size: Int) = arrayOfNulls<PortalSource>(size)
        }

        // Parsers registered per portal uri, used to build the play extra info of a source
        private val parserMap: MutableMap<String, (PortalSource) -> PlayExtraInfo> = mutableMapOf()

        fun from(uri: String, bundle: Bundle): PortalSource {
            // Fills the display fields with placeholders: size 0, and empty author and picture.
            return PortalSource(uri, "空", 0, "", "", bundle)
        }

        @JvmStatic
        fun toBundle(value: ByteArray): Bundle {
            return Parcel.obtain().let {
                try {
                    it.unmarshall(value, 0, value.size)
                    // Unmarshalling leaves the position at the end, so it is reset to read from
                    // the first byte.
                    it.setDataPosition(0)
                    it.readBundle(PortalSource::class.java.classLoader)!!
                } finally {
                    // Returning the parcel in finally keeps the pool intact even when readBundle
                    // throws.
                    it.recycle()
                }
            }
        }

        fun registerParser(uri: String, parser: (PortalSource) -> PlayExtraInfo) {
            // Registering the same uri again replaces the earlier parser.
            parserMap[uri] = parser
        }

        fun getPlayExtraInfo(source: PortalSource): PlayExtraInfo? {
            // Gives null when no parser is registered for the uri.
            return parserMap[source.uri]?.invoke(source)
        }
    }

    fun buildHistory(userId: String): PlayListHistory {
        // Serialize the bundle into raw parcel bytes for storage
        val params = Parcel.obtain().let {
            it.writeBundle(bundle)
            it.setDataPosition(0)
            // These bytes are the input that toBundle later reads back.
            val bytes = it.marshall()
            it.recycle()
            bytes
        }
        return PlayListHistory(userId, uri, params, title, size, pic, System.currentTimeMillis(), authorName)
    }
}
