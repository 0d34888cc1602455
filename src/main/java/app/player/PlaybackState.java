package app.player;

import app.media.CameraClosure;

/** A playback state and the timeline it belongs to. */
public class PlaybackState {
    public final CameraClosure closure;

    public PlaybackState(CameraClosure closure) {
        this.closure = closure;
    }
}
