package com.tencent.blackkey.event.model

import com.google.gson.annotations.SerializedName

/**
 * <pre>
 * Desc  分享结果上报数据
</pre> *
 */
data class ShareReportData(
        @SerializedName("from")
        private val from: String? = null,
        @SerializedName("resultCode")
        val resultCode: String? = null,
        @SerializedName("message")
        val message: String? = null)
