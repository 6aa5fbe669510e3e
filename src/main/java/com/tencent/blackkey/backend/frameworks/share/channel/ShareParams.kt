package com.tencent.blackkey.backend.frameworks.share.channel

/**
 * Every field defaults to an empty string, so ShareParams() is valid.
 */
class ShareParams(
    val title: String = "",
    val desc: String = "",
    val url: String = "",
    reserved1: String = "",
    reserved2: String = ""
)
