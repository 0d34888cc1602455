package app.credentials.errors;

/** No credential is available. */
public class NoCredentialError extends CredentialError {
    public NoCredentialError(String message) {
        super(message);
    }
}
