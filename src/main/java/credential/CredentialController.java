package credential;

import auth.ResultCallback;

import java.util.concurrent.Executor;

/** Runs a credential request: its outcome goes to the caller's callback on the caller's executor (kinds 25-27). */
public class CredentialController {
    private final Executor executor;
    private final ResultCallback callback;

    public CredentialController(Executor executor, ResultCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public Executor getExecutor() {
        return executor;
    }

    public ResultCallback callback() {
        return callback;
    }
}
