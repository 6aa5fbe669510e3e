/*
 * VIP status that Gson reads from the keys iMonVipFlag, iCurLevel, sMonStartTime and sMonOverTime.
 * Any key missing from the JSON leaves the field at its default of 0 or null.
 */
package com.tencent.blackkey.backend.frameworks.login.model

import com.google.gson.annotations.SerializedName

class UserVipData {
    @SerializedName("iMonVipFlag")
    var vipFlag = 0

    @SerializedName("iCurLevel")
    var curLevel = 0

    /**
     * The start and end times are kept as raw strings and are not parsed here.
     */
    @SerializedName("sMonStartTime")
    var monStartTime: String? = null

    @SerializedName("sMonOverTime")
    var monOverTime: String? = null

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is UserVipData -> false
            this.vipFlag != other.vipFlag -> false
            this.curLevel != other.curLevel -> false
            this.monStartTime != other.monStartTime -> false
            this.monOverTime != other.monOverTime -> false
            else -> true
        }
    }


    /**
     * The hash starts from vipFlag itself. For example, vipFlag 1, curLevel 2 and both times null
     * give 31*1+2=33, then 1023, then 31713.
     */
    override fun hashCode(): Int {
        var result = vipFlag
        result = 31 * result + curLevel
        result = 31 * result + (monStartTime?.hashCode() ?: 0)
        result = 31 * result + (monOverTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserVipData(vip=$vipFlag, level=$curLevel, start=$monStartTime, end=$monOverTime)"
    }

}
