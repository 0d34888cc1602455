package app.transport;

/** The result of a step; NONE when there is nothing to report. */
public enum Outcome {
    NONE
}
