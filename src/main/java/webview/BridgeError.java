package webview;

/** An error of a call between the native and Dart sides: a code, a message and details. */
public class BridgeError extends Exception {
    public final String code;
    public final Object details;

    public BridgeError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
