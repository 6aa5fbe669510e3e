/*
 * Carries a video upload request's optional title, file path and asset id under Gson keys.
 */
package com.tencent.blackkey.event.model

import com.google.gson.annotations.SerializedName

data class UploadVideoParam(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("filePath")
        val filePath: String? = null,
        @SerializedName("assetId")
        val assetId: String? = null)
