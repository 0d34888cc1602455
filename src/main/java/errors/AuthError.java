package errors;

/** An auth failure as Flutter receives it: a code, a message and details. */
public class AuthError extends RuntimeException {
    public final String code;
    public final Object details;

    public AuthError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
