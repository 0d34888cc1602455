package capture;

/** Holds a state config (a StateConfig). */
public class StateHolder {
    public Object config;

    public StateHolder(Object config) {
        this.config = config;
    }
}
