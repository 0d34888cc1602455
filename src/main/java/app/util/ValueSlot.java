package app.util;

/** A mutable holder of one value. */
public final class ValueSlot {
    public Object value;
}
