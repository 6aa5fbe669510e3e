/*
 * Carries the reply of the get_download_rpt call, with Gson filling each property from the JSON
 * key named in its SerializedName.
 */
package com.tencent.blackkey.backend.adapters.download.rpt

import com.google.gson.annotations.SerializedName

/**
 * DownloadRptManager reads two of these fields: canDownload, and premain, which it stores as the
 * last uin's quota whenever canDownload is not 1.
 */
data class DownloadRptResponse(

    @SerializedName(value = "msg")
    val msg: String,

    @SerializedName(value = "isbuy")
    val isbuy: Int,

    @SerializedName(value = "purchaseCode")
    val purchaseCode: String,

    @SerializedName(value = "ialertid")
    val ialertid: Int,

    @SerializedName(value = "pneedbuy")
    val pneedbuy: Int,

    @SerializedName(value = "subcode")
    val subcode: Int,

    @SerializedName(value = "button")
    val button: String,

    @SerializedName(value = "iHisBuy")
    val iHisBuy: Int,

    @SerializedName(value = "iHisDown")
    val iHisDown: Int,

    @SerializedName(value = "paylimittips")
    val paylimittips: String,

    @SerializedName(value = "srepeat")
    val srepeat: Int,

    @SerializedName(value = "premain")
    val premain: Int,

    @SerializedName(value = "pdl")
    val pdl: Int,

    @SerializedName(value = "paydowntips")
    val paydowntips: String,

    @SerializedName(value = "actionsheettips")
    val actionsheettips: String,

    @SerializedName(value = "can_download")
    val canDownload: Int
)
