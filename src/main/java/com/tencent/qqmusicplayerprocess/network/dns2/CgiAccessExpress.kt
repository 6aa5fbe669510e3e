package com.tencent.qqmusicplayerprocess.network.dns2

import com.google.gson.annotations.SerializedName

/**
 * CGI 下发的接入配置
 */
data class CgiAccessExpress(/* 状态码 */
                            @field:SerializedName("code") val code: Int,
                            /* 当前网络类型 */
                            @field:SerializedName("nettype") val netType: String?,
                            /* 当前用户 IP */
                            @field:SerializedName("userip") val userIp: String?,
                            /* 网络 ISP */
                            @field:SerializedName("isp") val isp: Int,
                            /* 国家 ID */
                            @field:SerializedName("countryID") val countryID: String?,
                            /* 省份 ID */
                            @field:SerializedName("provinceID") val provinceID: String?,
                            /* 城市 ID */
                            @field:SerializedName("cityID") val cityID: String?,
                            /* 是否支持访问 IPV6 */
                            @field:SerializedName("use_ipv6") val useIpv6: Int,
                            /* IPV6 策略 */
                            @field:SerializedName("ipv6_policy") val ipv6Policy: Int,
                            /* 是否启用新域名 */
                            @field:SerializedName("use_new_domain") val useNewDomain: Int,
                            /* 默认、sz、sh 区域的地址列表 */
                            @field:SerializedName("acc") val acc: ArrayList<String>?,
                            @field:SerializedName("szacc") val szacc: ArrayList<String>?,
                            @field:SerializedName("shacc") val shacc: ArrayList<String>?,
                            @field:SerializedName("u") val aucc: ArrayList<String>?,
                            @field:SerializedName("szu") val szu: ArrayList<String>?,
                            @field:SerializedName("shu") val shu: ArrayList<String>?,
                            @field:SerializedName("k") val k: ArrayList<String>?,
                            @field:SerializedName("szk") val szk: ArrayList<String>?,
                            @field:SerializedName("shk") val shk: ArrayList<String>?,
                            /* 对应的 IPV6 地址列表 */
                            @field:SerializedName("acc6") val acc6: ArrayList<String>?,
                            @field:SerializedName("szacc6") val szacc6: ArrayList<String>?,
                            @field:SerializedName("shacc6") val shacc6: ArrayList<String>?,
                            @field:SerializedName("u6") val aucc6: ArrayList<String>?,
                            @field:SerializedName("szu6") val szu6: ArrayList<String>?,
                            @field:SerializedName("shu6") val shu6: ArrayList<String>?,
                            @field:SerializedName("k6") val k6: ArrayList<String>?,
                            @field:SerializedName("szk6") val szk6: ArrayList<String>?,
                            @field:SerializedName("shk6") val shk6: ArrayList<String>?
)
