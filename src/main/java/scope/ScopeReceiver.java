package scope;

import kotlinx.coroutines.Job;

/** A receiver that lives as long as its coroutine job. */
public class ScopeReceiver {
    public final Job job;

    public ScopeReceiver(Job job) {
        this.job = job;
    }
}
