package media;

import java.util.Objects;

/** Identifies a media period by the uid of the period in its timeline (value equality). */
public class PeriodId extends app.media.source.PeriodId {
    public final Object uid;

    public PeriodId(Object uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PeriodId && Objects.equals(uid, ((PeriodId) o).uid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uid);
    }
}
