/*
 * Holds five optional strings, five Longs and a JSON string for an audio session. Gson serializes
 * them under the keys in the annotations, and the object is passed between components as a
 * Parcelable. mergeFrom folds another instance into this one: strings go through the base class's
 * applyUpdate, and Longs are copied only when they are not -1. The base class's conflict strategy
 * is never written to the parcel, so a rebuilt object always gets the default strategy.
 */
package com.tencent.blackkey.backend.frameworks.statistics.path

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AudioSessionExtraInfo(
    @SerializedName("firstString")
    private var firstString: String? = null,
    @SerializedName("secondString")
    private var secondString: String? = null,
    @SerializedName("thirdString")
    private var thirdString: String? = null,
    @SerializedName("fourthString")
    private var fourthString: String? = null,
    @SerializedName("fifthString")
    private var fifthString: String? = null,
    @SerializedName("firstLong")
    private var isNeed2SaveWithoutUpdate: Long = -1,
    @SerializedName("secondLong")
    private var secondLong: Long = -1,
    @SerializedName("thirdLong")
    private var thirdLong: Long = -1,
    @SerializedName("fourthLong")
    private var fourthLong: Long = -1,
    @SerializedName("fifthLong")
    private var fifthLong: Long = -1,
    @SerializedName("infoJson")
    private var infoJson: String? = null
) : ExtraInfo() {
    override fun mergeFrom(info: ExtraInfo) {
        // Merging from any other ExtraInfo subclass silently changes nothing.
        if (info !is AudioSessionExtraInfo) return
        info.firstString?.let { firstString = applyUpdate(firstString, it) }
        info.secondString?.let { secondString = applyUpdate(secondString, it) }
        info.thirdString?.let { thirdString = applyUpdate(thirdString, it) }
        info.fourthString?.let { fourthString = applyUpdate(fourthString, it) }
        info.fifthString?.let { fifthString = applyUpdate(fifthString, it) }
        info.infoJson?.let { infoJson = applyUpdate(infoJson, it) }
        // Only the default, -1, counts as "not set" for the Long fields, so merging can never
        // set a field to -1.
        info.isNeed2SaveWithoutUpdate.takeIf { it != -1L }?.let { isNeed2SaveWithoutUpdate = it }
        info.secondLong.takeIf { it != -1L }?.let { secondLong = it }
        info.thirdLong.takeIf { it != -1L }?.let { thirdLong = it }
        info.fourthLong.takeIf { it != -1L }?.let { fourthLong = it }
        info.fifthLong.takeIf { it != -1L }?.let { fifthLong = it }
    }

    fun getFirstString() = firstString

    /**
     * Returns the value Gson reads and writes under the firstLong key, or -1 when it was never
     * set.
     */
    fun getNeed2SaveWithoutUpdate() = isNeed2SaveWithoutUpdate

    override fun describeContents() = 0

    /**
     * Writes the strings and Longs in declaration order, and createFromParcel reads them back by
     * position, so adding or reordering a field means changing both in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {

        writeString(firstString)
        writeString(secondString)
        writeString(thirdString)
        writeString(fourthString)
        writeString(fifthString)
        writeLong(isNeed2SaveWithoutUpdate)
        writeLong(secondLong)
        writeLong(thirdLong)
        writeLong(fourthLong)
        writeLong(fifthLong)
        writeString(infoJson)
        Unit
    }

    companion object CREATOR : Parcelable.Creator<AudioSessionExtraInfo> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            AudioSessionExtraInfo(
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readLong(),
                readLong(),
                readLong(),
                readLong(),
                readLong(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<AudioSessionExtraInfo?> {
            return arrayOfNulls(size)
        }
    }
}
