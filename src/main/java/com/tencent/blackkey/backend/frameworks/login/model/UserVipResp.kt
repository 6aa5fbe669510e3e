/*
 * Wraps a VIP lookup reply made of a curtime value and an optional UserVipData. Equality and hash
 * pass through to UserVipData, so two replies match only when their nested data matches field by
 * field.
 */
package com.tencent.blackkey.backend.frameworks.login.model

import com.google.gson.annotations.SerializedName

class UserVipResp {
    @SerializedName("curtime")
    var curTime: Long = 0

    /**
     * Stays null when the reply has no "info" key, and two null infos count as equal.
     */
    @SerializedName("info")
    var info: UserVipData? = null

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is UserVipResp -> false
            this.curTime != other.curTime -> false
            this.info != other.info -> false
            else -> true
        }
    }


    override fun hashCode(): Int {
        var result = curTime.hashCode()
        result = 31 * result + (info?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserVipResp(time=$curTime, userVipData=$info)"
    }
}
