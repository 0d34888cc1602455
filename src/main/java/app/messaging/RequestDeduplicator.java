package app.messaging;

import app.maps.SimpleMap;

/** Keeps one in-flight task per key; whoever adds or removes a key locks this deduplicator. */
public class RequestDeduplicator {
    public final SimpleMap pendingRequests = new SimpleMap();
}
