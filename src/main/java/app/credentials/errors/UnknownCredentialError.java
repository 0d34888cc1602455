package app.credentials.errors;

/** The request failed for an unknown reason. */
public class UnknownCredentialError extends CredentialError {
    public UnknownCredentialError(String message) {
        super(message);
    }
}
