package session;

/** A request made to a session host. */
public class SessionRequest {
}
