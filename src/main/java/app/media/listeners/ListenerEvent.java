package app.media.listeners;

/** An event delivered to one listener. */
public interface ListenerEvent {
    void invoke(Object listener);
}
