package common;

/** A mutable holder of one value. */
public class Box {
    public Object value;

    public Box(Object value) {
        this.value = value;
    }
}
