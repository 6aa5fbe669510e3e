/*
 * Gson model of one entry in the alert list: a song id and an optional alert window per action and
 * quality, under the server field names shown. AlertConfigRepository.pack turns the non-null
 * windows it reads into map keys built from this id, and a null window adds no entry.
 */
package com.tencent.blackkey.backend.frameworks.songswitch.config

import com.google.gson.annotations.SerializedName

data class AlertInfo(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("fav")
    var fav: AlertWindow? = null,
    @SerializedName("share")
    var share: AlertWindow? = null,
    @SerializedName("mobile_download")
    var mobileDownload: AlertWindow? = null,
    @SerializedName("mobile_download_hq")
    var mobileDownloadHQ: AlertWindow? = null,
    @SerializedName("mobile_download_sq")
    var mobileDownloadSQ: AlertWindow? = null,
    @SerializedName("mobile_download_xq")
    var mobileDownloadXQ: AlertWindow? = null,
    @SerializedName("mobile_pay_cache")
    var mobilePayCache: AlertWindow? = null,

    @SerializedName("mobile_play_unaudition")
    var mobilePlayUnAudition: AlertWindow? = null,
    @SerializedName("mobile_play_unaudition_hq")
    var mobilePlayUnAuditionHQ: AlertWindow? = null,
    @SerializedName("mobile_play_unaudition_sq")
    var mobilePlayUnAuditionSQ: AlertWindow? = null,
    @SerializedName("cell_ringtone")
    var ringTone: AlertWindow? = null,
    @SerializedName("cell_p")
    var try2Play: AlertWindow? = null
)
