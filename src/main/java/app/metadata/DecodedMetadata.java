package app.metadata;

/** Metadata decoded from a MetadataBuffer. */
public class DecodedMetadata {
}
