package app.util;

import app.config.UpdateSource;

/** An update source that re-announces another source's updates as itself. */
public class UpdateRelay implements UpdateSource {
}
