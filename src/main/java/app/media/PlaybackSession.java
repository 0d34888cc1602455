package app.media;

/** The player whose events are handed to the stats listeners. */
public class PlaybackSession {
}
