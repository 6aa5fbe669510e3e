// Stand-in for Flutter's binary messenger (the Flutter engine is not here): messages between the
// platform side and the Dart side, by channel name.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    /** Sends a message to the Dart side; the reply is null when nothing there answers. */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Sets the handler of the messages the Dart side sends on the channel (null removes it). */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
