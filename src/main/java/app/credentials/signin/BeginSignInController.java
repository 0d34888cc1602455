package app.credentials.signin;

import auth.ResultCallback;
import credential.CredentialController;
import java.util.concurrent.Executor;

/** Runs a begin-sign-in request; its outcome goes to the callback on the executor. */
public class BeginSignInController extends CredentialController {
    public BeginSignInController(Executor executor, ResultCallback callback) {
        super(executor, callback);
    }
}
