package app.config;

/** Told that an update source has changed. */
public interface UpdateListener {
    void onUpdate(UpdateSource source);
}
