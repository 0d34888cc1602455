/*
 * Builds and shows a system biometric prompt that accepts a weak biometric or the device
 * credential. The outcome goes to the stored callback, which runs on the stored executor. One
 * CancellationSignal is created per AuthPrompt and passed to every show call, so cancelling it
 * ends a prompt that is still showing.
 */
package prompt;

import android.app.Activity;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

/** The local-auth prompt: biometrics or the device credential; the outcome goes to the callback on the executor. */
public class AuthPrompt {
    public final String title;
    public final Executor executor;
    public final BiometricPrompt.AuthenticationCallback callback;
    public final CancellationSignal cancellation = new CancellationSignal();

    public AuthPrompt(String title, Executor executor, BiometricPrompt.AuthenticationCallback callback) {
        this.title = title;
        this.executor = executor;
        this.callback = callback;
    }

    public void show(Activity activity) {
        // The allowed authenticators are the bitwise OR of the two flags, so either a weak
        // biometric or the device PIN, pattern or password satisfies the prompt.
        new BiometricPrompt.Builder(activity)
                .setTitle(title)
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK
                        | BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                .build()
                .authenticate(cancellation, executor, callback);
    }
}
