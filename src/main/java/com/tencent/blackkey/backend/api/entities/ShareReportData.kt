/*
 * Gson-mapped share result report, holding a nullable origin, a result code and a message.
 */
package com.tencent.blackkey.backend.api.entities

import com.google.gson.annotations.SerializedName

data class ShareReportData(
    @SerializedName("from")
    val from: String?,
    @SerializedName("resultCode")
    val resultCode: String?,
    @SerializedName("message")
    val message: String?
)
