package app.components;

/** A registered component and the factory that makes it. */
public class ComponentEntry {
    public final ComponentFactory factory;

    public ComponentEntry(ComponentFactory factory) {
        this.factory = factory;
    }
}
