package webview;

import callbacks.CallbackStub;
import java.util.List;

/**
 * Handles Dart's reply to a WebViewClient callback (kind 25 onReceivedClientCertRequest, 26 requestLoading):
 * an error list [code, message, details] or no reply fails the callback; any other list is success.
 */
public class ReplyHandler {
    public final CallbackStub callback;
    public final int kind;

    public ReplyHandler(CallbackStub callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    public void reply(Object reply) {
        if (!(reply instanceof List)) {
            String method = kind == 25 ? "onReceivedClientCertRequest" : "requestLoading";
            callback.invoke(new BridgeError("channel-error", "Unable to establish connection on channel: "
                    + "'dev.flutter.pigeon.webview_flutter_android.WebViewClient." + method + "'.", ""));
        } else if (((List<?>) reply).size() > 1) {
            List<?> error = (List<?>) reply;
            callback.invoke(new BridgeError((String) error.get(0), (String) error.get(1), error.get(2)));
        } else {
            callback.invoke(null);
        }
    }
}
