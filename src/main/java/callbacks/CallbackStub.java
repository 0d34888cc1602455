package callbacks;

/** The callback of a call to Dart, given null on success or the error. Kind 11 ignores the outcome. */
public class CallbackStub {
    public CallbackStub(int kind) {
    }

    public void invoke(Throwable error) {
    }
}
