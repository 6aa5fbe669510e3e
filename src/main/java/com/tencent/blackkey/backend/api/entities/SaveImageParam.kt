/*
 * Gson-mapped request holding one image source string under key src.
 */
package com.tencent.blackkey.backend.api.entities

import com.google.gson.annotations.SerializedName

data class SaveImageParam(@SerializedName("src") val src: String)
