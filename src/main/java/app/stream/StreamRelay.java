package app.stream;

import app.config.UpdateSource;

/** An update source that re-announces a stream's updates as itself. */
public class StreamRelay implements UpdateSource {
}
