package fonts;

import emoji.FontMetadataLoader;

/** A downloadable emoji font configuration: the loader of its metadata. */
public class FontConfig {
    public final FontMetadataLoader metadataLoader;

    public FontConfig(FontMetadataLoader metadataLoader) {
        this.metadataLoader = metadataLoader;
    }
}
