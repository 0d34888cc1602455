package app.bridge;

import app.components.ComponentContainer;
import app.components.ComponentFactory;
import app.library.ComponentImpl;

/** A component factory that always gives the value it holds. */
public final class ValueHolder implements ComponentFactory {
    public final ComponentImpl value;

    public ValueHolder(ComponentImpl value) {
        this.value = value;
    }

    @Override
    public Object create(ComponentContainer container) {
        return value;
    }
}
