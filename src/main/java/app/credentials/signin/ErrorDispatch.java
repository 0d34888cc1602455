package app.credentials.signin;

import app.credentials.errors.CredentialError;
import app.dispatch.TaskDispatcher;
import credential.CredentialController;

/** Hands a credential error to the controller's callback, as TaskDispatcher kind 27 does; kind is not used. */
public class ErrorDispatch implements Runnable {
    public final CredentialController controller;
    public final CredentialError error;

    public ErrorDispatch(CredentialController controller, CredentialError error, int kind) {
        this.controller = controller;
        this.error = error;
    }

    @Override
    public void run() {
        new TaskDispatcher(27, controller, error).run();
    }
}
