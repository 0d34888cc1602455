// Stand-in for Play services' TaskCompletionSource: settles its Task once, with a result or an exception.
package com.google.android.gms.tasks;

import java.util.concurrent.CountDownLatch;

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

        synchronized void settle(TResult value, Exception error) {
            if (done.getCount() == 0) {
                throw new IllegalStateException("Task is already complete");
            }
            result = value;
            exception = error;
            done.countDown();
        }

        @Override
        public boolean isComplete() {
            return done.getCount() == 0;
        }

        @Override
        public synchronized boolean isSuccessful() {
            return isComplete() && exception == null;
        }

        @Override
        public synchronized TResult getResult() {
            if (!isComplete()) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }

        @Override
        public synchronized Exception getException() {
            return exception;
        }
    }
}
