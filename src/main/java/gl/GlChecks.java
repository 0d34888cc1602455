package gl;

/** State checks for GL-thread code. */
public final class GlChecks {
    private GlChecks() {
    }

    /** Throws IllegalStateException unless the initialized flag is as expected. */
    public static void checkInitialized(boolean initialized, boolean expected) {
        if (initialized != expected) {
            throw new IllegalStateException("GL renderer initialized: " + initialized);
        }
    }

    /** Throws IllegalStateException unless called on the GL thread. */
    public static void checkGlThread(Thread glThread) {
        if (Thread.currentThread() != glThread) {
            throw new IllegalStateException("Not on the GL thread");
        }
    }
}
