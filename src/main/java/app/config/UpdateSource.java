package app.config;

/** Something whose changes are announced to update listeners. */
public interface UpdateSource {
}
