package l3

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioFormat

/** Audio capabilities of an output: its encodings and most channels. */
data class AudioCapabilities(val encodings: Set<Int>, val maxChannelCount: Int) {
    companion object {
        /** Capabilities from the routed [device]'s audio profiles; 16-bit PCM stereo when it lists none. */
        fun fromDevice(context: Context, attributes: c3.AudioAttributes, device: AudioDeviceInfo): AudioCapabilities {
            val profiles = device.audioProfiles
            val encodings = profiles.map { it.format }.toSet().ifEmpty { setOf(AudioFormat.ENCODING_PCM_16BIT) }
            return AudioCapabilities(encodings, profiles.flatMap { it.channelMasks.asList() }.maxOfOrNull(Integer::bitCount) ?: 2)
        }
    }
}
