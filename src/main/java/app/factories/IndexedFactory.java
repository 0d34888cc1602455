package app.factories;

import app.bridge.PluginUtils;
import app.camera.TaskCallback;
import app.components.ComponentContainer;
import app.components.ComponentFactory;

/** Kind 26: the library-version entry (name, version read from the container's Context by key); TaskCallback does that job. */
public final class IndexedFactory implements ComponentFactory {
    public final int kind;
    public final String name;
    public final PluginUtils key;

    public IndexedFactory(int kind, String name, PluginUtils key) {
        this.kind = kind;
        this.name = name;
        this.key = key;
    }

    @Override
    public Object create(ComponentContainer container) {
        return new TaskCallback(kind, name, key).create(container);
    }
}
