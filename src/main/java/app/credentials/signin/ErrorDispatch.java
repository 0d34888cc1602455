package app.credentials.signin;

import app.credentials.errors.CredentialError;

/** Hands a credential error to the controller's callback (kind 0). */
public class ErrorDispatch implements Runnable {
    public final BeginSignInController controller;
    public final CredentialError error;
    public final int kind;

    public ErrorDispatch(BeginSignInController controller, CredentialError error, int kind) {
        this.controller = controller;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.callback().onError(error);
    }
}
