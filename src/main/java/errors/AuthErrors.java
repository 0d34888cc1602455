package errors;

import java.util.concurrent.ExecutionException;

/** Builds the auth plugin's errors. */
public final class AuthErrors {
    private AuthErrors() {}

    public static AuthError noCurrentUser() {
        return new AuthError("no-current-user", "No user currently signed in.");
    }

    /** Maps an exception (unwrapping a failed task's cause) to an error. */
    public static AuthError fromException(Exception exception) {
        Throwable cause = exception;
        if (cause instanceof ExecutionException && cause.getCause() != null) {
            cause = cause.getCause();
        }
        String message = cause == null ? "An unknown error has occurred."
                : cause.getMessage() == null ? cause.toString() : cause.getMessage();
        return new AuthError("unknown", message);
    }
}
