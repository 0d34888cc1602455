package playback;

import app.common.DeviceInfo;

public final class PlaybackUtil {
    /** The player's log tag, shared with DeviceInfo. */
    public static final String TAG = DeviceInfo.TAG;

    private PlaybackUtil() {
    }
}
