package app.credentials.codes;

import java.util.Set;

/** API status codes. */
public final class StatusCodes {
    /** Transient failures worth retrying: network error (7) and internal error (8). */
    public static final Set<Integer> RETRYABLE_CODES = Set.of(7, 8);
}
