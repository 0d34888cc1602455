package app.media.stats;

import app.media.CameraClosure;
import app.media.source.PeriodId;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Gives each media period of a timeline its own playback session id. */
public class SessionManager {
    private final Map<List<Object>, String> sessions = new HashMap<>();

    public synchronized String sessionIdFor(CameraClosure timeline, PeriodId periodId) {
        return sessions.computeIfAbsent(Arrays.asList(timeline, periodId), key -> UUID.randomUUID().toString());
    }
}
