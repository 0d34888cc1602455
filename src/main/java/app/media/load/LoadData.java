package app.media.load;

import app.media.TrackFormat;

/** Data of a load event: the format loaded, why it was selected and its track type. */
public class LoadData {
    public final TrackFormat format;
    public final int selectionReason;
    public final int trackType;

    public LoadData(TrackFormat format, int selectionReason, int trackType) {
        this.format = format;
        this.selectionReason = selectionReason;
        this.trackType = trackType;
    }
}
