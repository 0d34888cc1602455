package audio;

/** Told, on its handler's thread, that an audio track has been released. */
public interface TrackReleaseCallback {
    void onReleased();
}
