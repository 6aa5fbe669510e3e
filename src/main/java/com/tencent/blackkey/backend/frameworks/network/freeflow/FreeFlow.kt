/*
 * Holds the free-flow proxy for the whole process. It starts as NoFreeFlow, which reports no
 * free-flow and does nothing, until init replaces it with a real implementation.
 */
package com.tencent.blackkey.backend.frameworks.network.freeflow

import com.tencent.qqmusic.module.common.http.HttpConnectionBuilder

object FreeFlow {
    /**
     * The private setter makes init the only way to replace the proxy, so anything that reads it
     * before init gets NoFreeFlow.
     */
    var proxy: IFreeFlowProxy = NoFreeFlow()
        private set

    /**
     * 初始化
     */

    fun init(impl: IFreeFlowProxy) {
        proxy = impl
    }

    /**
     * Null-object implementation: request type 0, not a free-flow user, an empty uuid, and hook
     * methods that do nothing.
     */
    class NoFreeFlow : IFreeFlowProxy {
        override val freeFlowReqType: Int
            get() = 0

        override val isFreeFlowUser: Boolean
            get() = false

        override val isFreeFlowUser4Unicom: Boolean
            get() = false

        override val uuid: String
            get() = ""

        override fun checkAndDoFreeFlowOperation(builder: HttpConnectionBuilder) {
        }

        override fun logFreeFlowIp(tag: String, builder: HttpConnectionBuilder, url: String) {
        }

        override fun needDoFreeFlowOperation(): Boolean {
            return false
        }

    }
}
