package app.media.codec;

/** Scores a codec for a format; a higher score is preferred. */
public interface CodecScorer {
    int matchesSessionName(Object codecInfo);
}
