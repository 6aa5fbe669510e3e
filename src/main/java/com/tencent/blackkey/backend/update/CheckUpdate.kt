/*
 * Gson-mapped update-check payload holding the showUpdateDialog integer field.
 */
package com.tencent.blackkey.backend.update

import com.google.gson.annotations.SerializedName

data class CheckUpdate(
    @SerializedName("showUpdateDialog")
    val showUpdateDialog: Int
)
