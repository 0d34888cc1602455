package app.work;

public final class BackgroundQueue {
    /** Most background tasks waiting at once. */
    public static int limit = 64;
}
