package app.work;

public final class ForegroundQueue {
    /** Thread priority of foreground work. */
    public static int priority = android.os.Process.THREAD_PRIORITY_FOREGROUND;
}
