package app.credentials.errors;

/** A failed credential request; the same concept as errors.CredentialError. */
public abstract class CredentialError extends errors.CredentialError {
    public CredentialError(String message) {
        super(message);
    }
}
