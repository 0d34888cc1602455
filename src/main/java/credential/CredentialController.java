package credential;

import app.dispatch.TaskDispatcher;
import auth.CredentialResult;
import auth.ResultCallback;
import errors.CredentialError;
import kotlin.jvm.internal.q_2;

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

    public void deliver(CredentialResult result) {
        executor.execute(new TaskDispatcher(25, this, result));
    }

    /** A CredentialError goes as kind 27; any other error, held in a q_2, as kind 26. */
    public void fail(Object error) {
        if (error instanceof CredentialError) {
            executor.execute(new TaskDispatcher(27, this, error));
            return;
        }
        q_2 holder = new q_2();
        holder.a = error;
        executor.execute(new TaskDispatcher(26, this, holder));
    }
}
