package device;

/** Holds a handle (a wake lock, or a player core); its monitor guards the handle. */
public class CameraOpener {
    public Object handle;
}
