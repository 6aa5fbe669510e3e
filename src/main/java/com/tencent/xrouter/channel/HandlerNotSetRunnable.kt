/*
 * Replies notImplemented to router method calls arriving before a CallHandler is set.
 */
package com.tencent.xrouter.channel

import io.flutter.plugin.common.MethodChannel

internal class HandlerNotSetRunnable(private val result: MethodChannel.Result) : Runnable {
    override fun run() {
        result.notImplemented()
    }
}
