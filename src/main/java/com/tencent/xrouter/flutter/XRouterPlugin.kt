/*
 * Entry point for both Flutter plugin paths: the registrar path through registerWith and the
 * embedding path through onAttachedToEngine. Either path calls registerPlugin, which wires three
 * channels on the messenger, each with its own new handler. These are the XRouter call channel,
 * the event bus channel, and the channel that lets native code call Dart. Detaching from the
 * engine only logs.
 */
package com.tencent.xrouter.flutter

import com.tencent.xrouter.flutter.log.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.PluginRegistry

class XRouterPlugin: FlutterPlugin {

    companion object {
        private const val TAG = "XRouterPlugin";
        @JvmStatic
        fun registerWith(registrar: PluginRegistry.Registrar) {
            val plugin = XRouterPlugin()
            plugin.registerPlugin(registrar.messenger())
        }
    }

    /**
     * Builds fresh channel and handler objects on every call. Attaching twice therefore sets new
     * handlers on the same channel names.
     */
    private fun registerPlugin(binaryMessenger: BinaryMessenger) {
        val invokerChannel = XRouterChannel(binaryMessenger)
        invokerChannel.setXRouterMethodCallHandler(XRouterChannelHandler())

        val eventBusChannel = XRouterEventBusChannel(binaryMessenger)
        eventBusChannel.setXRouterEventCallHandler(XRouterEventBusHandler())

        // No reference is kept: the channel registers itself as the method call handler
        XRouterNativeCallDartChannel(binaryMessenger);
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Log.i(TAG, "onAttachedToEngine: ${binding}");
        registerPlugin(binding.binaryMessenger)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Log.i(TAG, "onDetachedFromEngine: ${binding}");
    }

}
