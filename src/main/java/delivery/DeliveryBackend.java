package delivery;

import app.events.EventRecord;
import common.TransportEvent;

/** A backend that delivers events; decorate adds its own metadata to an event before it is stored. */
public interface DeliveryBackend {
    EventRecord decorate(TransportEvent event);
}
