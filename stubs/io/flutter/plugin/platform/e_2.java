// Stand-in for Flutter's PlatformPlugin: holds the platform channel that system UI changes are reported on.
package io.flutter.plugin.platform;

import app.platform.CameraOpener;

public class e_2 {
    public final Channels b;

    public e_2(CameraOpener platformChannel) {
        this.b = new Channels(platformChannel);
    }

    /** The plugin's channels; b is the platform channel. */
    public static final class Channels {
        public final CameraOpener b;

        public Channels(CameraOpener b) {
            this.b = b;
        }
    }
}
