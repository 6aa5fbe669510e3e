/*
 * Flutter plugin that registers three channel handlers on the engine's messenger each time it
 * attaches to an engine; detaching only logs.
 */
package com.tencent.xrouter.channel

import com.tencent.xrouter.log.LogFacade
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger

/** XrouterPlugin  */
class XRouterPlugin : FlutterPlugin {
    private fun registerChannels(messager: BinaryMessenger) {
        val method = XRouterChannelHandler(messager)
        method.setHandler(XRouterCallDelegate())
        val event = XRouterEventChannelHandler(messager)
        event.setHandler(XRouterEventBusHandler())
        // The instance is not stored, because its constructor sets it as its own channel's handler
        // and the channel keeps it reachable.
        NativeCallDartChannel(messager)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        LogFacade.instance.info(TAG, "onAttachedToEngine: $binding")
        val c: BinaryMessenger = binding.binaryMessenger
        registerChannels(c)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        LogFacade.instance.info(TAG, "onDetachedFromEngine: $binding")
    }

    companion object {
        private const val TAG = "XRouterPlugin"
    }
}
