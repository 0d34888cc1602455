/*
 * Holds one key and value pair with value equality, so equal pairs collapse in sets and match as
 * map keys.
 */
package app.events.store;

import java.util.Objects;

/** One metadata pair of a stored event. */
public class MetadataEntry {
    public final String key;
    public final String value;

    public MetadataEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MetadataEntry && Objects.equals(key, ((MetadataEntry) o).key)
                && Objects.equals(value, ((MetadataEntry) o).value);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, keeping hashed collections consistent.
        return Objects.hash(key, value);
    }
}
