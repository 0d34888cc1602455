package app.credentials.intent;

import app.credentials.errors.CredentialError;

/** Hands a credential error to the controller's callback; kind is not used. */
public class IntentErrorDispatch implements Runnable {
    public final SignInIntentController controller;
    public final CredentialError error;

    public IntentErrorDispatch(SignInIntentController controller, CredentialError error, int kind) {
        this.controller = controller;
        this.error = error;
    }

    @Override
    public void run() {
        controller.callback().onError(error);
    }
}
