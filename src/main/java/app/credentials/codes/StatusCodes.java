package app.credentials.codes;

import java.util.Set;

/** API status codes. */
public final class StatusCodes {
    /** Transient failures worth retrying: network error, internal error, interrupted, timeout. */
    public static final Set<Integer> RETRYABLE_CODES = Set.of(7, 8, 14, 15);
}
