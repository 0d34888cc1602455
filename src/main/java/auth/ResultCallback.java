package auth;

/** The app's callback for one credential request. */
public interface ResultCallback {
    void onResult(CredentialResult result);

    void onError(Object error);
}
