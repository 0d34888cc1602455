package app.callback;

/** Takes an int. */
public interface IntCallback {
    void accept(int value);
}
