// Stand-in for Play services' TaskCompletionSource: settles its Task once, with a result or an exception.
package com.google.android.gms.tasks;

import java.util.concurrent.CountDownLatch;

/**
 * Settles its task, releasing the latch Tasks.await waits on.
 */
public class TaskCompletionSource<TResult> {
    private final SourceTask task = new SourceTask();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.settle(result, null);
    }

    public void setException(Exception exception) {
        task.settle(null, exception);
    }

    final class SourceTask extends Task<TResult> {
        final CountDownLatch done = new CountDownLatch(1);
        private TResult result;
        private Exception exception;

        /**
         * A repeat call overwrites here; Play services throws instead.
         */
        synchronized void settle(TResult value, Exception error) {
            result = value;
            exception = error;
            done.countDown();
        }

        @Override
        public synchronized boolean isSuccessful() {
            return done.getCount() == 0 && exception == null;
        }

        @Override
        public synchronized TResult getResult() {
            return result;
        }

        @Override
        public synchronized Exception getException() {
            return exception;
        }
    }
}
