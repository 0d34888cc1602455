package app.credentials.signin;

import app.credentials.errors.CredentialError;

/** Hands a credential error to the controller's callback; kind is not used. */
public class ErrorDispatch implements Runnable {
    public final BeginSignInController controller;
    public final CredentialError error;

    public ErrorDispatch(BeginSignInController controller, CredentialError error, int kind) {
        this.controller = controller;
        this.error = error;
    }

    @Override
    public void run() {
        controller.callback().onError(error);
    }
}
