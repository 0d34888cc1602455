package source;

import media.PeriodId;

/** Identifies a media period; the same concept as PeriodId. */
public class MediaPeriodKey extends PeriodId {
    public MediaPeriodKey(Object uid) {
        super(uid);
    }
}
