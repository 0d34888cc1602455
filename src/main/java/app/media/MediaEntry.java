package app.media;

/** A media item of a playlist. */
public class MediaEntry {
}
