package playback;

/** Told once the AudioManager has been looked up. */
public interface AudioReadyListener {
    void onReady();
}
