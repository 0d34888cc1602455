package app.credentials.intent;

import app.credentials.errors.CredentialError;

/** Hands a credential error to the controller's callback (kind 0). */
public class IntentErrorDispatch implements Runnable {
    public final SignInIntentController controller;
    public final CredentialError error;
    public final int kind;

    public IntentErrorDispatch(SignInIntentController controller, CredentialError error, int kind) {
        this.controller = controller;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.callback().onError(error);
    }
}
