package com.tencent.qqmusicplayerprocess.network.base

import framework.common.app.Logger2

class PrintOnlyRespCodeProcessor(
    private val msg: String
) : RespCodeProcessor() {
    /**
     * Only logs; handleCode prints Int.MIN_VALUE unless a caller sets it.
     */
    override fun onHandle() {
        Logger2.i(TAG, "[onHandle] code:$handleCode, $msg")
    }
}
