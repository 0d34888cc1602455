package app.util;

/** The target class a settings store is made for. */
public class CaptureTarget {
}
