package app.checks;

/** Argument checks that throw. */
public class Checks {
    public static void checkArgument(boolean condition) {
        if (!condition) throw new IllegalArgumentException();
    }
}
