package host;

/** The state of a host that published entries belong to. */
public class HostState {
}
