package app.platform;

import app.library.ComponentImpl;

/** A library name/version pair; the same thing as ComponentImpl. */
public class VersionEntry extends ComponentImpl {
    public VersionEntry(String name, String version) {
        super(name, version);
    }
}
