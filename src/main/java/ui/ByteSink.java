package ui;

import java.io.OutputStream;

/** A sink whose bytes go to stream. */
public class ByteSink {
    public final OutputStream stream;

    public ByteSink(OutputStream stream) {
        this.stream = stream;
    }
}
