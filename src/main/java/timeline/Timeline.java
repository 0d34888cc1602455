package timeline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A playback timeline: its periods, in order, by uid. */
public class Timeline extends app.media.CameraClosure {
    public final List<Object> periodUids;

    public Timeline(Object... periodUids) {
        this.periodUids = new ArrayList<>(Arrays.asList(periodUids));
    }

    public boolean isEmpty() {
        return periodUids.isEmpty();
    }

    public Period getPeriod(int index, Period period) {
        period.uid = periodUids.get(index);
        return period;
    }

    /** The index of the period with this uid, or -1. */
    public int indexOfPeriod(Object uid) {
        return periodUids.indexOf(uid);
    }
}
