/*
 * Holds the JSON reply to a picture upload, mapped by Gson field names; toString prints code,
 * message and url but leaves out bigPic.
 */
package com.tencent.blackkey.backend.usecase.upload.pic

import com.google.gson.annotations.SerializedName

data class PicUploadResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val msg: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("bigpic") val bigPic: String
) {
    override fun toString(): String {
        return String.format("code=%d,msg=%s,pic=%s", code, msg, url)
    }
}
