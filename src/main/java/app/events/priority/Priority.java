package app.events.priority;

/** Delivery priority of an event; batches are filled in this order. */
public enum Priority {
    HIGH,
    DEFAULT,
    LOW
}
