package app.media;

/** The timeline that playback events refer to. */
public class CameraClosure {
}
