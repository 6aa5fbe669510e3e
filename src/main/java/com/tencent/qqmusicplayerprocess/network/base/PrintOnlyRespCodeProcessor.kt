/*
 * Handles a response code by only logging it together with a fixed message.
 */
package com.tencent.qqmusicplayerprocess.network.base

import app.logging.Logger

class PrintOnlyRespCodeProcessor(
    private val msg: String
) : RespCodeProcessor() {
    override fun onHandle() {
        Logger.info(TAG, "[onHandle] code:$handleCode, $msg")
    }
}
