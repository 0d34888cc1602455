// Stand-in for androidx.credentials' Play services provider: its r8 lambdas hand a failure to the request's callback.
package androidx.credentials.playservices;

import auth.ResultCallback;
import kotlin.jvm.internal.Ref;

public class CredentialProviderPlayServicesImpl {
    public static final Companion Companion = new Companion();

    /** The provider's companion object. */
    public static final class Companion {
    }

    public static void $r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I(ResultCallback callback, Exception error) {
        callback.onError(error);
    }

    public static void $r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o(ResultCallback callback, Ref.ObjectRef<?> error) {
        callback.onError(error.element);
    }
}
