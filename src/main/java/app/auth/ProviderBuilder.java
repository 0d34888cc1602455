package app.auth;

import com.google.firebase.auth.FirebaseAuth;

/** Builder of an OAuth provider credential for a provider id, bound to an auth instance. */
public final class ProviderBuilder {
    public final String providerId;
    public final FirebaseAuth auth;

    public ProviderBuilder(String providerId, FirebaseAuth auth) {
        this.providerId = providerId;
        this.auth = auth;
    }
}
