package app.credentials.errors;

/** The request was interrupted and may be retried. */
public class InterruptedCredentialError extends CredentialError {
    public InterruptedCredentialError(String message) {
        super(message);
    }
}
