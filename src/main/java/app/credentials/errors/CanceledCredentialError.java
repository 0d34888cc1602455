package app.credentials.errors;

/** The user canceled the request. */
public class CanceledCredentialError extends CredentialError {
    public CanceledCredentialError(String message) {
        super(message);
    }
}
