package app.components;

/** Makes a component's instance, resolving what it needs from the container. */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
