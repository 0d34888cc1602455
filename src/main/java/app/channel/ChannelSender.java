package app.channel;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/** A method channel to Dart under the project's name. */
public class ChannelSender extends MethodChannel {
    public ChannelSender(BinaryMessenger messenger, String name) {
        super(messenger, name);
    }

    /** Sends the method call; this channel awaits no reply, so callback (null from callers) is not called. */
    public void send(String method, Object arguments, MethodChannel.Result callback) {
        invokeMethod(method, arguments);
    }
}
