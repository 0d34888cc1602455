package app.media.stats;

/** A listener for playback statistics events. */
public interface StatsListener {
}
