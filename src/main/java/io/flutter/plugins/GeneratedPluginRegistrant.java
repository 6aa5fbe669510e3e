/*
 * Adds four Flutter plug-ins to a given engine in a fixed order. Each plug-in has its own try
 * block, so one that throws an Exception while being built or added is logged and the plug-ins
 * after it are still added.
 */
package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's plug-ins, each added to the engine that the Flutter tool's generated registrant is given
 * (the engine looks this class up by name).
 */
@Keep
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        // A failure here leaves the engine without this plug-in only; registration goes on with
        // the next one.
        try {
            flutterEngine.getPlugins().add(new com.idlefish.flutterboost.FlutterBoostPlugin());
        } catch (Exception e) {
            // The exception is only logged, not rethrown, so it does not reach the caller of
            // registerWith.
            Log.e(TAG, "Error registering plugin flutter_boost, com.idlefish.flutterboost.FlutterBoostPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.tencent.blackkey.visualizer2.AudioVisualizerPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin audio_visualizer, com.tencent.blackkey.visualizer2.AudioVisualizerPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.tencent.hume.DorleFen());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin hume, com.tencent.hume.DorleFen", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.tencent.xrouter.channel.XRouterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin xrouter, com.tencent.xrouter.channel.XRouterPlugin", e);
        }
    }
}
