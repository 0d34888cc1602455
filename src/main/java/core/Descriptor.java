package core;

/** Describes a use case; id names it. */
public class Descriptor {
    public final String id;

    public Descriptor(String id) {
        this.id = id;
    }
}
