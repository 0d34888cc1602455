package app.media;

/** Listens to a player's changes. */
public interface PlayerListener {
    void onReasonChanged(int reason);

    void onEntryChanged(MediaEntry entry, int reason);
}
