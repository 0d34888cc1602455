package app.platform;

import app.channel.ChannelSender;

/** The platform channel: its method channel to Dart. */
public class CameraOpener {
    public final ChannelSender channel;

    public CameraOpener(ChannelSender channel) {
        this.channel = channel;
    }
}
