package app.errors;

/** A camera control operation failed because the control became inactive. */
public class ControlCanceledException extends Exception {
    public ControlCanceledException(String message) {
        super(message);
    }
}
