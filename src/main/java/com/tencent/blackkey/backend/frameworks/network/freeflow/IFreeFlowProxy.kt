/*
 * Contract that FreeFlow delegates to. It reports the user's free-flow status and request type,
 * and it hooks into an HttpConnectionBuilder to apply and log free-flow handling for a URL.
 */
package com.tencent.blackkey.backend.frameworks.network.freeflow

import com.tencent.blackkey.backend.frameworks.network.freeflow.FreeFlowProxyReqType
import com.tencent.qqmusic.module.common.http.HttpConnectionBuilder

interface IFreeFlowProxy {

    /**
     * Annotated with FreeFlowProxyReqType to restrict it to that annotation's values. NoFreeFlow
     * returns 0.
     */
    @FreeFlowProxyReqType
    val freeFlowReqType: Int

    val isFreeFlowUser: Boolean

    val isFreeFlowUser4Unicom: Boolean

    val uuid: String

    @FreeFlowProxyReqType
    fun checkAndDoFreeFlowOperation(builder: HttpConnectionBuilder)

    fun logFreeFlowIp(tag: String, builder: HttpConnectionBuilder, url: String)

    fun needDoFreeFlowOperation(): Boolean
}
