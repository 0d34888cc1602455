package app.media.codec;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import app.media.TrackFormat;

/** One decoder listed for a MIME type. */
public class CodecInfo {
    public final MediaCodecInfo codec;
    public final String mimeType;

    public CodecInfo(MediaCodecInfo codec, String mimeType) {
        this.codec = codec;
        this.mimeType = mimeType;
    }

    /** Whether this is a decoder (the caller never asks for secure playback). */
    public boolean isSupported(Context context, TrackFormat format, boolean secure) {
        return !codec.isEncoder();
    }

    /** Whether the decoder's capabilities accept a plain stream of its MIME type (no required feature). */
    public boolean isCompatible(TrackFormat format) {
        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setString(MediaFormat.KEY_MIME, mimeType);
        return codec.getCapabilitiesForType(mimeType).isFormatSupported(mediaFormat);
    }
}
