/*
 * Gson-mapped video upload request with a title and a file path.
 */
package com.tencent.blackkey.backend.api.entities

import com.google.gson.annotations.SerializedName

data class UploadVideoParam(
    @SerializedName("title")
    val title: String,
    @SerializedName("filePath")
    val filePath: String
)
