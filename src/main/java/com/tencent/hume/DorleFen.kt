/*
 * A Flutter plugin that answers calls on the "hume" channel. Only "getPlatformVersion" gets a real
 * answer, "Android" followed by the OS release; every other method is reported as not implemented.
 * The plugin can attach through the engine binding or through the static registerWith.
 */
package com.tencent.hume

import android.os.Build

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

import kotlin.jvm.JvmStatic

class DorleFen : FlutterPlugin, MethodCallHandler {
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "hume")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clears the handler so the channel stops delivering calls to this instance.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else {
            result.notImplemented()
        }
    }

    companion object {
      @JvmStatic
      fun registerWith(registrar: Registrar) {
        // This path builds its own channel and a new instance, so that instance's channel field is
        // never assigned.
        val channel = MethodChannel(registrar.messenger(), "hume")
        channel.setMethodCallHandler(DorleFen())
      }
    }
}
