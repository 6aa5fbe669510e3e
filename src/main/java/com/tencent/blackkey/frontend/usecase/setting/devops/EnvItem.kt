/*
 * Environment record that Gson reads from snake_case JSON fields and that can be passed between
 * Android components as a Parcelable.
 */
package com.tencent.blackkey.frontend.usecase.setting.devops

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 环境配置
 */
data class EnvItem(
    @SerializedName("ip")
    val ip: String?,
    @SerializedName("port")
    val port: String?,
    @SerializedName("creator")
    val creator: String?,
    @SerializedName("env_name")
    val envName: String?,


    @SerializedName("mesh_devops")
    val meshDevops: String?,
    @SerializedName("story_name")
    val storyName: String?,
    @SerializedName("current_step")
    val currentStep: String?
) : Parcelable {

    /**
     * Writes the seven fields in constructor order. createFromParcel reads them back by position,
     * so reordering either side shifts every field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ip)
        parcel.writeString(port)
        parcel.writeString(creator)
        parcel.writeString(envName)
        parcel.writeString(meshDevops)
        parcel.writeString(storyName)
        parcel.writeString(currentStep)
    }

    /**
     * Returns 0 because the item holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable lookup finds it. createFromParcel passes the strings
     * to the constructor in the order writeToParcel wrote them, nulls included.
     */
    companion object CREATOR : Parcelable.Creator<EnvItem> {
        override fun createFromParcel(parcel: Parcel): EnvItem {
            return EnvItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Allocates an array of the requested size, filled with nulls, for reading parcel arrays.
         */
        override fun newArray(size: Int): Array<EnvItem?> {
            return arrayOfNulls(size)
        }
    }
}
