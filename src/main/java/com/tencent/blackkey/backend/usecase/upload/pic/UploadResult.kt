/*
 * Reply model that Gson fills from the upload response's JSON; the private setters leave Gson's
 * field reflection as the only writer. Equality and hashCode cover all four fields, while toString
 * leaves out bigpic.
 */
package com.tencent.blackkey.backend.usecase.upload.pic

import com.google.gson.annotations.SerializedName

class UploadResult {
    /**
     * Because the class has a no-arg constructor, fields missing from the JSON keep these
     * defaults: 0 for code, null for the strings.
     */
    @SerializedName("code")
    var code: Int = 0
        private set
    @SerializedName("message")
    var message: String? = null
        private set
    @SerializedName("url")
    var url: String? = null
        private set
    @SerializedName("bigpic")
    var bigpic: String? = null
        private set

    override fun toString(): String {
        return String.format("code=%d,msg=%s,pic=%s", code, message, url)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is UploadResult) && code == other.code && message == other.message && url == other.url && bigpic == other.bigpic
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (bigpic?.hashCode() ?: 0)
        return result
    }
}
