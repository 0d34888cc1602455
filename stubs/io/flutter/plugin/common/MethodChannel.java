// Stand-in for Flutter's MethodChannel: method calls over a BinaryMessenger on one named channel.
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sends the call to the Dart side through the messenger; no reply is awaited. */
    public void invokeMethod(String method, Object arguments) {
        messenger.send(name, new MethodCall(method, arguments));
    }

    /** invokeMethod as the messaging plugin calls it; this messenger carries no replies, so callback is null. */
    public void invoke(String method, Object arguments, Result callback) {
        invokeMethod(method, arguments);
    }

    /** Routes the calls arriving on this channel to handler; null unregisters. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null
                : (message, reply) -> handler.onMethodCall((MethodCall) message, reply));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The reply to one incoming call. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
