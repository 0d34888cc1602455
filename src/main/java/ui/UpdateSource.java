package ui;

/** The source of view updates: its owner holds the view state. */
public class UpdateSource {
    public final Owner owner;

    public UpdateSource(Owner owner) {
        this.owner = owner;
    }

    /** Holds the state of the view (a ViewState). */
    public static class Owner {
        public volatile Object state;
    }
}
