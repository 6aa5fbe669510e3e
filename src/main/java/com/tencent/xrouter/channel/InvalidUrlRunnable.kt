/*
 * Replies to a call request without a url with an INVALID_URL error, leaving the details field
 * empty.
 */
package com.tencent.xrouter.channel

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

internal class InvalidUrlRunnable(call: MethodCall, private val result: MethodChannel.Result) :
    Runnable {
    override fun run() {
        result.error(
                ErrorCode.INVALID_URL.code.toString(),
                ErrorCode.INVALID_URL.msg, ""
        )
    }
}
