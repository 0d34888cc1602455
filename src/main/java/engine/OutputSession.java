package engine;

/** A video output session; its monitor is held while the session is in use. */
public class OutputSession {
}
