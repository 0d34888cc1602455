package capture;

/** A listener of capture events, bound to a use case (kind 16). */
public interface CaptureListener {
}
