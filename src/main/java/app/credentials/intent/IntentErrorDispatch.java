/*
 * Runs exactly as ErrorDispatch, typed for a sign-in-intent controller; kind is passed up, where
 * it is ignored.
 */
package app.credentials.intent;

import app.credentials.errors.CredentialError;
import app.credentials.signin.ErrorDispatch;

/** The get-sign-in-intent side's name for {@link ErrorDispatch}. */
public class IntentErrorDispatch extends ErrorDispatch {
    public IntentErrorDispatch(SignInIntentController controller, CredentialError error, int kind) {
        super(controller, error, kind);
    }
}
