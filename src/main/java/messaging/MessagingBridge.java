package messaging;

import io.flutter.plugin.common.MethodChannel;

/** The messaging plugin's link to Dart: calls go out on its method channel (CallbackDispatcher kind 9). */
public class MessagingBridge {
    public final MethodChannel channel;

    public MessagingBridge(MethodChannel channel) {
        this.channel = channel;
    }
}
