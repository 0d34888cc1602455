package app.components;

/** Resolves dependencies by type. */
public interface ComponentContainer {
    Object get(Class type);
}
