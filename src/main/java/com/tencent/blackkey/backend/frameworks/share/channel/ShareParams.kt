package com.tencent.blackkey.backend.frameworks.share.channel

/**
 * Every field defaults to an empty string, so ShareParams() is valid. from, srcId and srcType say
 * where the share started; ShareEvent reports them.
 */
class ShareParams(
    val title: String = "",
    val desc: String = "",
    val url: String = "",
    reserved1: String = "",
    reserved2: String = "",
    val from: String = "",
    val srcId: String = "",
    val srcType: String = ""
)
