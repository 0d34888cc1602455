package host;

import session.SessionRequest;

/** Handles one session request for a host. */
public interface RequestProcessor {
    void process(SessionRequest request);
}
