package app.util;

/** A surface that is being recreated; identified by its hash code. */
public class SurfaceHandle {
}
