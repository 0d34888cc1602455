package app.decoder;

import java.nio.ByteBuffer;

/** The buffer of metadata to decode. */
public final class MetadataBuffer {
    public final ByteBuffer data;

    public MetadataBuffer(ByteBuffer data) {
        this.data = data;
    }
}
