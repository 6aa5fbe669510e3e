/*
 * Replies notImplemented to event method calls arriving before a delegate is set.
 */
package com.tencent.xrouter.channel

import io.flutter.plugin.common.MethodChannel

internal class EventHandlerNotSetRunnable(private val result: MethodChannel.Result) : Runnable {
    override fun run() {
        result.notImplemented()
    }
}
