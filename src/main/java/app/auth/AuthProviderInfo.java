package app.auth;

/** A sign-in provider's user info, sent back to Flutter. */
public class AuthProviderInfo {
    public final String providerId;
    public final String uid;
    public final String email;

    public AuthProviderInfo(String providerId, String uid, String email) {
        this.providerId = providerId;
        this.uid = uid;
        this.email = email;
    }
}
