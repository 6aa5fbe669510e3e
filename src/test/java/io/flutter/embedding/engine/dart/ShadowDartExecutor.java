package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Dart side's end of the engine's messenger under Robolectric (robolectric.properties names this
 * shadow): the Flutter stand-in runs no Dart code, so the runner does the Dart side's part
 * (ProgramStart); a message that the native side sends on a channel goes to the handler that the Dart
 * side set for it, else its reply is null, as the stand-in's.
 */
@Implements(DartExecutor.class)
public class ShadowDartExecutor {
    private static final Map<String, BinaryMessenger.BinaryMessageHandler> dartSide = new ConcurrentHashMap<>();

    /** The Dart side handles the messages sent to it on the channel. */
    public static void setDartSideHandler(String channel, BinaryMessenger.BinaryMessageHandler handler) {
        dartSide.put(channel, handler);
    }

    public static boolean hasDartSideHandler(String channel) {
        return dartSide.containsKey(channel);
    }

    @Implementation
    protected void send(String channel, ByteBuffer message, BinaryMessenger.BinaryReply callback) {
        BinaryMessenger.BinaryMessageHandler handler = dartSide.get(channel);
        if (handler != null) {
            handler.onMessage(message, callback != null ? callback : reply -> { });
        } else if (callback != null) {
            callback.reply(null);
        }
    }
}
