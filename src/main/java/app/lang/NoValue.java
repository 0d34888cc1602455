package app.lang;

/** The "no result" marker, like Kotlin's Unit. */
public final class NoValue {
    public static final NoValue INSTANCE = new NoValue();

    private NoValue() {
    }
}
