package app.work;

public final class WorkerPool {
    /** Worker threads: one per processor. */
    public static int capacity = Runtime.getRuntime().availableProcessors();
}
