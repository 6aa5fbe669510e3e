/*
 * Answers a method call with notImplemented; posted for any method name other than call.
 */
package com.tencent.xrouter.channel

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

internal class CallNotImplementedRunnable(call: MethodCall, private val result: MethodChannel.Result) :
    Runnable {
    override fun run() {
        result.notImplemented()
    }
}
