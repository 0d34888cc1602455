package errors;

/** An auth failure as Flutter receives it: a code and a message. */
public class AuthError extends RuntimeException {
    public final String code;

    public AuthError(String code, String message) {
        super(message);
        this.code = code;
    }
}
