package ui;

/** One update of a view: the key of the constraint it replaces and that previous constraint (or null). */
public class ViewUpdate {
    private final Object key;
    private final Object previousConstraint;

    public ViewUpdate(Object key, Object previousConstraint) {
        this.key = key;
        this.previousConstraint = previousConstraint;
    }

    public Object key() {
        return key;
    }

    public Object previousConstraint() {
        return previousConstraint;
    }
}
