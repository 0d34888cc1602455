package app.common;

/** An event delivered to one listener; the player's name for {@link app.media.listeners.ListenerEvent}. */
public interface ListenerEvent extends app.media.listeners.ListenerEvent {
}
