package errors;

/** A failed credential request, handed to the caller's callback. */
public abstract class CredentialError extends Exception {
    public CredentialError(String message) {
        super(message);
    }
}
