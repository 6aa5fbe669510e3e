// Stand-in for flutter_boost's plug-in (no registry serves it). Added to the engine by the app's
// GeneratedPluginRegistrant, it takes the Dart side's route pushes (NativeRouterApi.pushNativeRoute,
// pushFlutterRoute: a list holding {pageName, arguments, uniqueId}, JSON-encoded as the stand-in's
// channels are) to the delegate given at set-up. It tells the Dart side when the app goes to the
// foreground or background and when a container is made; without Dart nobody hears it.
package com.idlefish.flutterboost;

import com.idlefish.flutterboost.containers.FlutterViewContainer;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FlutterBoostPlugin implements FlutterPlugin {
    private static final String PUSH_NATIVE_ROUTE = "dev.flutter.pigeon.NativeRouterApi.pushNativeRoute";
    private static final String PUSH_FLUTTER_ROUTE = "dev.flutter.pigeon.NativeRouterApi.pushFlutterRoute";

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        BinaryMessenger messenger = binding.getBinaryMessenger();
        messenger.setMessageHandler(PUSH_NATIVE_ROUTE, (message, reply) -> reply.reply(push(message, true)));
        messenger.setMessageHandler(PUSH_FLUTTER_ROUTE, (message, reply) -> reply.reply(push(message, false)));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        binding.getBinaryMessenger().setMessageHandler(PUSH_NATIVE_ROUTE, null);
        binding.getBinaryMessenger().setMessageHandler(PUSH_FLUTTER_ROUTE, null);
    }

    /** Hands the route to the delegate; the answer is {"result": null}, or {"error": {...}}. */
    private static ByteBuffer push(ByteBuffer message, boolean nativeRoute) {
        JSONObject answer = new JSONObject();
        try {
            byte[] bytes = new byte[message.remaining()];
            message.duplicate().get(bytes);
            JSONObject params = ((JSONArray) new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue())
                    .getJSONObject(0);
            FlutterBoostRouteOptions options = new FlutterBoostRouteOptions(params.optString("pageName"),
                    toMap(params.optJSONObject("arguments")), 0, params.optString("uniqueId", null));
            if (nativeRoute) {
                FlutterBoost.instance().getDelegate().pushNativeRoute(options);
            } else {
                FlutterBoost.instance().getDelegate().pushFlutterRoute(options);
            }
            answer.put("result", JSONObject.NULL);
        } catch (Exception e) {
            try {
                answer.put("error", new JSONObject().put("code", e.getClass().getSimpleName())
                        .put("message", String.valueOf(e.getMessage())));
            } catch (org.json.JSONException ignored) {
                // the keys and values are plain strings
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.flip();
        return buffer;
    }

    private static Map<String, Object> toMap(JSONObject json) throws org.json.JSONException {
        Map<String, Object> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.get(key);
                map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
            }
        }
        return map;
    }

    public void onForeground() {
    }

    public void onBackground() {
    }

    /** A container's view is being made; its page would be pushed on the Dart side. */
    public void onContainerCreated(FlutterViewContainer container) {
    }
}
