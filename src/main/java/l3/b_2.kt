package l3

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioFormat

/** Audio capabilities of an output: its encodings and most channels. */
data class b_2(val encodings: Set<Int>, val maxChannelCount: Int) {
    companion object {
        /** Capabilities from the routed [device]'s audio profiles; 16-bit PCM stereo when it lists none. */
        fun c(context: Context, attributes: c3.f_2, device: AudioDeviceInfo): b_2 {
            val profiles = device.audioProfiles
            val encodings = profiles.map { it.format }.toSet().ifEmpty { setOf(AudioFormat.ENCODING_PCM_16BIT) }
            return b_2(encodings, profiles.flatMap { it.channelMasks.asList() }.maxOfOrNull(Integer::bitCount) ?: 2)
        }
    }
}
