package app.media.source;

/** Identifies one media period. */
public class PeriodId {
}
