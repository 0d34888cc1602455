package errors;

import java.util.concurrent.ExecutionException;

/** Builds the auth plugin's errors. */
public final class AuthErrors {
    private AuthErrors() {}

    public static AuthError noCurrentUser() {
        return new AuthError("no-current-user", "No user currently signed in.", null);
    }

    /** Maps an exception (unwrapping a failed task's cause) to an error; an AuthError is kept as it is. */
    public static AuthError fromException(Exception exception) {
        Throwable cause = exception;
        if (cause instanceof ExecutionException && cause.getCause() != null) {
            cause = cause.getCause();
        }
        if (cause instanceof AuthError) {
            return (AuthError) cause;
        }
        String message = cause == null ? "An unknown error has occurred."
                : cause.getMessage() == null ? cause.toString() : cause.getMessage();
        return new AuthError("unknown", message, null);
    }
}
