package app.library;

/** A library's name and version, as published by a library-version component. */
public class ComponentImpl {
    public final String name;
    public final String version;

    public ComponentImpl(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
