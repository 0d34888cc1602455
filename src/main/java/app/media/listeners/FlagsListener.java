package app.media.listeners;

import app.media.EventFlags;

/** Called per listener after a round of events, with the set of events that fired. */
public interface FlagsListener {
    void onEvents(Object listener, EventFlags flags);
}
