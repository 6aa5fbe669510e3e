/*
 * A session record of user id, session id and client IP. Gson fills it from the JSON keys uid, sid
 * and clientip, and Android can pass it between components as a Parcelable.
 */
package com.tencent.blackkey.backend.session

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SessionGson(@field:SerializedName("uid") val uid: Long,
                  @field:SerializedName("sid") val sid: String?,
                  @field:SerializedName("clientip") val clientIp: String?) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionGson) return false
        if (uid != other.uid) return false
        if (sid != other.sid) return false
        if (clientIp != other.clientIp) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same three fields that equals compares. For uid 1 with both strings null,
        // the steps give 1, then 31, then 961.
        var result = uid.hashCode()
        result = 31 * result + (sid?.hashCode() ?: 0)
        result = 31 * result + (clientIp?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SessionGson(uid=$uid, sid=$sid, ip=$clientIp)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here must match the reads in createFromParcel: uid, then sid, then
        // clientIp.
        parcel.writeLong(uid)
        parcel.writeString(sid)
        parcel.writeString(clientIp)
    }

    class ParcelCreator : Parcelable.Creator<SessionGson> {
        override fun createFromParcel(parcel: Parcel): SessionGson {
            return SessionGson(parcel.readLong(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SessionGson?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionGson> = ParcelCreator()
    }
}
