package app.credentials.intent;

import auth.ResultCallback;
import credential.CredentialController;
import java.util.concurrent.Executor;

/** Runs a get-sign-in-intent request; its outcome goes to the callback on the executor. */
public class SignInIntentController extends CredentialController {
    public SignInIntentController(Executor executor, ResultCallback callback) {
        super(executor, callback);
    }
}
