/*
 * Holds a splash response: an update time and a nullable list of Splash entries. Gson fills both
 * fields through the SerializedName keys, because the setters are private. Equality compares both
 * fields, and the list comparison relies on Splash.equals for each element in turn.
 */
package com.tencent.blackkey.frontend.usecase.splash.model

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.frontend.usecase.splash.persistence.Splash
import java.io.Serializable

class SplashRespData : Serializable {
    @SerializedName("updateTime")
    var updateTime: Long = 0
        private set
    @SerializedName("infos")
    var infos: List<Splash>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SplashRespData) return false

        if (updateTime != other.updateTime) return false
        if (infos != other.infos) return false

        return true
    }

    override fun hashCode(): Int {
        var result = updateTime.hashCode()
        result = 31 * result + (infos?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SplashRespData(updateTime=$updateTime, infos=$infos)"
    }
}
