package audio;

import android.media.AudioManager;

/** The process-wide cached AudioManager (null until set, or when the service is unavailable). */
public final class AudioHolder {
    public static volatile AudioManager audioManager;

    private AudioHolder() {
    }
}
