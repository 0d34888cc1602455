package app.failures;

import errors.AuthError;
import errors.AuthErrors;

/** Maps an exception to the error sent back to Flutter; the same mapping as AuthErrors.fromException. */
public final class ErrorMapper {
    public static AuthError convert(Exception exception) {
        return AuthErrors.fromException(exception);
    }
}
