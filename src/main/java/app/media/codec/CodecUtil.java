package app.media.codec;

import app.media.TrackFormat;

/** MIME helpers for choosing decoders. */
public final class CodecUtil {
    /** The MIME type a decoder may also be listed under for this format, or null. */
    public static String alternativeMimeType(TrackFormat format) {
        if ("audio/eac3-joc".equals(format.sampleMimeType)) {
            return "audio/eac3";
        }
        if ("video/dolby-vision".equals(format.sampleMimeType)) {
            return "video/hevc";
        }
        return null;
    }
}
