/*
 * One router call held by RouteWithTimeOutManager until it can be sent.
 */
package com.tencent.blackkey.backend.route

data class RouteData(
    val url: String, // url地址
    val params: String, // 参数
    val callback: (String, String?, String?) -> Unit // 回调
)
