// Stand-in for Flutter's BinaryMessenger: carries channel messages between the host and Dart (no byte codec here).
package io.flutter.plugin.common;

/** Outgoing messages go to the Dart side; incoming ones go to the handler set for their channel. */
public interface BinaryMessenger {
    /** Sends a message (a MethodCall here) to the Dart side on the channel. */
    void send(String channel, Object message);

    /** Sends a message whose answer Dart gives through reply.success; a messenger that carries no answers only sends it. */
    default void send(String channel, Object message, MethodChannel.Result reply) {
        send(channel, message);
    }

    /** Sets, or clears with null, the handler of the messages Dart sends on the channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /** Takes one incoming message and answers through reply. */
    interface BinaryMessageHandler {
        void onMessage(Object message, MethodChannel.Result reply);
    }
}
