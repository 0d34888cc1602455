package common;

import app.events.EventRecord;
import java.util.Map;

/** An event to send (payload and metadata): the same concept as EventRecord. */
public class TransportEvent extends EventRecord {
    public TransportEvent(byte[] payload, Map<String, String> metadata) {
        super(payload, metadata);
    }
}
