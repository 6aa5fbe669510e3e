/*
 * Models one splash entry that Gson reads from the SerializedName keys, and lets it move between
 * Android components through a Parcel or Java serialization. pickPicByRatio chooses one of the
 * picture URLs from the screen size. writeToParcel and the CREATOR companion must use the same
 * field order, because a Parcel stores no field names. equals, hashCode and toString cover all
 * eighteen constructor properties.
 */
package com.tencent.blackkey.frontend.usecase.splash.persistence

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

class Splash(
        @SerializedName("flashId")
        val flashId: Long,
        @SerializedName("flashName")
        val name: String?,
        @SerializedName("flashSubname")
        val subName: String?,
        @SerializedName("contentType")
        val contentType: Int,
        @SerializedName("jumpOver")
        val jumpOver: Int,
        @SerializedName("startTime")
        val startTime: Date?,
        @SerializedName("endTime")
        val endTime: Date?,
        @SerializedName("jumpScheme")
        val jumpScheme: String?,
        @SerializedName("flashResType")
        val resType: Int,
        @SerializedName("zipPackageUrl")
        val resUrl: String?,
        @SerializedName("flashTimeout")
        val displayTime: Int,
        @SerializedName("flashPic480x800")
        val pic480x800: String?,
        @SerializedName("flashPic640x960")
        val pic640x960: String?,
        @SerializedName("flashPic720x1280")
        val pic720x1280: String?,
        @SerializedName("flashPic640x1136")
        val pic640x1136: String?,
        @SerializedName("flashPic1334x750")
        val pic750x1334: String?,
        @SerializedName("flashPic2436x1125")
        val pic1125x2436: String?,
        @SerializedName("flashPic1920x1080")
        val pic1080x1920: String?
) : Parcelable, Serializable {
    // Picks the picture that fits the width/height ratio of the screen
    fun pickPicByRatio(width: Int, height: Int): String? = when {
        // Tall screens come first. For example, 1125x2436 gives a ratio of about 0.462, which is
        // at most 0.5294, so pic1125x2436 is returned. A height of 0 with a positive width gives
        // Infinity and lands on the next branch; 0x0 gives NaN, so both ratio tests fail and the
        // width checks decide.
        width * 1f / height <= 0.5294f -> pic1125x2436
        // Wide screens, with a ratio of 0.5956 or more, split only on width: 480x800 (0.6) gives
        // pic480x800, and 640x960 (about 0.667) gives pic640x960.
        width * 1f / height >= 0.5956f -> if (width <= 480) pic480x800 else pic640x960
        // A ratio between the two thresholds is chosen by width alone: 720x1280 (0.5625) gives
        // pic720x1280, and 1080x1920 passes the 640, 720 and 750 checks and gives pic1080x1920.
        // Any branch can return null, because every picture field is nullable.
        width <= 640 -> pic640x1136
        width <= 720 -> pic720x1280
        width <= 750 -> pic750x1334
        else -> pic1080x1920
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(flashId)
        parcel.writeString(name)
        parcel.writeString(subName)
        parcel.writeInt(contentType)
        parcel.writeInt(jumpOver)
        // The Dates go in as Serializable values, and null is allowed; createFromParcel reads them
        // back with readSerializable and casts them to Date?.
        parcel.writeSerializable(startTime)
        parcel.writeSerializable(endTime)
        parcel.writeString(jumpScheme)
        parcel.writeInt(resType)
        parcel.writeString(resUrl)
        parcel.writeInt(displayTime)
        parcel.writeString(pic480x800)
        parcel.writeString(pic640x960)
        parcel.writeString(pic720x1280)
        parcel.writeString(pic640x1136)
        parcel.writeString(pic750x1334)
        parcel.writeString(pic1125x2436)
        parcel.writeString(pic1080x1920)
    }

    /**
     * Returns 0 because no file descriptors are among the written contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares field by field in the same order as the constructor; the Dates are compared with
     * Date.equals, which compares their millisecond values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Splash) return false

        if (flashId != other.flashId) return false
        if (name != other.name) return false
        if (subName != other.subName) return false
        if (contentType != other.contentType) return false
        if (jumpOver != other.jumpOver) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (jumpScheme != other.jumpScheme) return false
        if (resType != other.resType) return false
        if (resUrl != other.resUrl) return false
        if (displayTime != other.displayTime) return false
        if (pic480x800 != other.pic480x800) return false
        if (pic640x960 != other.pic640x960) return false
        if (pic720x1280 != other.pic720x1280) return false
        if (pic640x1136 != other.pic640x1136) return false
        if (pic750x1334 != other.pic750x1334) return false
        if (pic1125x2436 != other.pic1125x2436) return false
        if (pic1080x1920 != other.pic1080x1920) return false

        return true
    }

    /**
     * Combines the same eighteen fields as equals with the 31-multiplier scheme, counting null as
     * 0, so splashes that are equal get equal hashes.
     */
    override fun hashCode(): Int {
        var result = flashId.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (subName?.hashCode() ?: 0)
        result = 31 * result + contentType.hashCode()
        result = 31 * result + jumpOver.hashCode()
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (jumpScheme?.hashCode() ?: 0)
        result = 31 * result + resType.hashCode()
        result = 31 * result + (resUrl?.hashCode() ?: 0)
        result = 31 * result + displayTime.hashCode()
        result = 31 * result + (pic480x800?.hashCode() ?: 0)
        result = 31 * result + (pic640x960?.hashCode() ?: 0)
        result = 31 * result + (pic720x1280?.hashCode() ?: 0)
        result = 31 * result + (pic640x1136?.hashCode() ?: 0)
        result = 31 * result + (pic750x1334?.hashCode() ?: 0)
        result = 31 * result + (pic1125x2436?.hashCode() ?: 0)
        result = 31 * result + (pic1080x1920?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Splash(flashId=$flashId, name=$name, subName=$subName, contentType=$contentType, jumpOver=$jumpOver, startTime=$startTime, endTime=$endTime, jumpScheme=$jumpScheme, resType=$resType, resUrl=$resUrl, displayTime=$displayTime, pic480x800=$pic480x800, pic640x960=$pic640x960, pic720x1280=$pic720x1280, pic640x1136=$pic640x1136, pic750x1334=$pic750x1334, pic1125x2436=$pic1125x2436, pic1080x1920=$pic1080x1920)"
    }

    /**
     * The Parcelable framework looks this companion up under the name CREATOR. It reads values in
     * exactly the order writeToParcel wrote them, so adding or moving a field means changing both
     * methods together.
     */
    companion object CREATOR : Parcelable.Creator<Splash> {
        override fun createFromParcel(parcel: Parcel): Splash {
            return Splash(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        /**
         * Used by Parcel when it unpacks arrays of Splash; the slots start out null.
         */
        override fun newArray(size: Int): Array<Splash?> {
            return arrayOfNulls(size)
        }
    }
}
