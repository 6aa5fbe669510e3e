/*
 * Carries play-source statistics: a from path, two report strings, a trace, and numeric from,
 * timestamp, source type and source id fields. Gson serializes them under short keys, and the
 * object is passed as a Parcelable. copyFrom overwrites every field with another instance's
 * values. mergeFrom takes only the values the other instance has set, treating null and zero as
 * unset. The parcel form is positional, so writeToParcel and createFromParcel must change
 * together.
 */
package com.tencent.blackkey.backend.frameworks.statistics.path

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PlayExtraInfo(
    @SerializedName("fp")
    private var fromPath: String? = null,
    @SerializedName("tj")
    private var tjReport: String? = null,
    @SerializedName("tjtj")
    private var tjTjReport: String? = null,
    @SerializedName("f")
    private var from: Int = 0,
    @SerializedName("t")
    private var timestamp: Long = System.currentTimeMillis(),
    @SerializedName("st")
    private var sourceType: Int = 0,
    @SerializedName("sid")
    private var sourceId: Long = 0,
    @SerializedName("trace")
    private var trace: String? = null
) : ExtraInfo() {

    fun setFromPath(fromPath: String?) {
        this.fromPath = fromPath
    }

    fun getFromPath() = fromPath
    fun getSourceId() = sourceId
    fun getSourceType() = sourceType

    fun getTjReport(): String? {
        return tjReport
    }

    fun setSourceType(sourceType: Int) {
        this.sourceType = sourceType
    }

    fun getTrace() = trace
    fun setTrace(trace: String?) {
        this.trace = trace
    }

    fun setSourceId(sourceId: Long) {
        this.sourceId = sourceId
    }

    /**
     * Unlike mergeFrom, nulls and zeros are copied too, so fields left unset in info clear the
     * same fields here. An argument that is not a PlayExtraInfo changes nothing.
     */
    fun copyFrom(info: ExtraInfo) {
        if (info !is PlayExtraInfo) return
        fromPath = info.fromPath
        tjReport = info.tjReport
        tjTjReport = info.tjTjReport
        from = info.from
        timestamp = info.timestamp
        sourceType = info.sourceType
        sourceId = info.sourceId
        trace = info.trace
    }

    override fun mergeFrom(info: ExtraInfo) {
        if (info !is PlayExtraInfo) return
        info.fromPath?.let { fromPath = applyUpdate(fromPath, it) }
        info.tjReport?.let { tjReport = applyUpdate(tjReport, it) }
        info.tjTjReport?.let { tjTjReport = applyUpdate(tjTjReport, it) }
        info.trace?.let { trace = applyUpdate(trace, it) }
        // Zero means unset here, so a merge cannot reset a number to 0. Because timestamp defaults
        // to the construction time, merging a freshly built instance usually moves timestamp to
        // that time. For example, sourceId 42 merged with a new info whose sourceId is 0 stays 42,
        // while timestamp changes.
        info.from.takeIf { it != 0 }?.let { from = it }
        info.timestamp.takeIf { it != 0L }?.let { timestamp = it }
        info.sourceType.takeIf { it != 0 }?.let { sourceType = it }
        info.sourceId.takeIf { it != 0L }?.let { sourceId = it }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(fromPath)
        writeString(tjReport)
        writeString(tjTjReport)
        writeInt(from)
        writeLong(timestamp)
        writeInt(sourceType)
        writeLong(sourceId)
        writeString(trace)
        Unit
    }

    companion object CREATOR : Parcelable.Creator<PlayExtraInfo> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            PlayExtraInfo(
                readString(),
                readString(),
                readString(),
                readInt(),
                readLong(),
                readInt(),
                readLong(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<PlayExtraInfo?> {
            return arrayOfNulls(size)
        }
    }
}
