package app.tasks;

/** A reply to Flutter: one success or one error. */
public interface ResultCallback {
    void success(Object result);

    void error(Throwable error);
}
