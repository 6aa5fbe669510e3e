/*
 * Base for response-code handlers: subclasses put their action in onHandle, while three mutable
 * fields (handleCode, breakOther, cancelCallback) start as Int.MIN_VALUE, true and true.
 */
package com.tencent.qqmusicplayerprocess.network.base

abstract class RespCodeProcessor {
    abstract fun onHandle()

    // 处理那个响应码？
    var handleCode: Int = Int.MIN_VALUE

    // 是否中断其他处理器
    var breakOther = true

    // 是否完全拦截callback
    var cancelCallback = true

    companion object {
        const val TAG = "RespCodeProcessor"

        /**
         * Returns a new handler whose onHandle does nothing; its three fields keep their defaults.
         */
        fun empty(): RespCodeProcessor {
            return object : RespCodeProcessor() {
                override fun onHandle() {
                }
            }
        }

        fun printOnly(msg: String): RespCodeProcessor {
            return PrintOnlyRespCodeProcessor(msg)
        }
    }
}
