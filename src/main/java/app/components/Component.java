/*
 * Builder gathers the interface, kind, dependencies and factory step by step, and build turns them
 * into a Component. If they were never set, type stays 0 and factory stays null.
 */
package app.components;

import java.util.ArrayList;
import java.util.List;

/** A component descriptor: the type it provides, its kind (1 = a set entry), what it needs and the factory that makes it. */
public class Component<T> {
    public final Class<T> anInterface;
    public final int type;
    public final List<Dependency> dependencies;
    public final ComponentFactory factory;

    public Component(Class<T> anInterface, int type, List<Dependency> dependencies, ComponentFactory factory) {
        this.anInterface = anInterface;
        this.type = type;
        this.dependencies = dependencies;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> anInterface) {
        return new Builder<>(anInterface);
    }

    public static final class Builder<T> {
        public final Class<T> anInterface;
        public final List<Dependency> dependencies = new ArrayList<>();
        public int type;
        public ComponentFactory factory;

        public Builder(Class<T> anInterface) {
            this.anInterface = anInterface;
        }

        public void addDependency(Dependency dependency) {
            dependencies.add(dependency);
        }

        public Component<T> build() {
            // The dependency list is copied, so dependencies added to the builder after build do
            // not reach components already built.
            return new Component<>(anInterface, type, new ArrayList<>(dependencies), factory);
        }
    }
}
