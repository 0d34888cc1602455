/*
 * Maps ImageFormat constants to their names for log lines; any other value prints its number
 * inside UNKNOWN(...).
 */
package pipe

import android.graphics.ImageFormat

object CameraFormats {
    /** The name of an ImageFormat value, for logs. */
    @JvmStatic
    fun name(format: Int): String = when (format) {
        ImageFormat.JPEG -> "JPEG"
        ImageFormat.JPEG_R -> "JPEG_R"
        ImageFormat.YUV_420_888 -> "YUV_420_888"
        ImageFormat.PRIVATE -> "PRIVATE"
        ImageFormat.RAW_SENSOR -> "RAW_SENSOR"
        ImageFormat.YCBCR_P010 -> "YCBCR_P010"
        else -> "UNKNOWN($format)"
    }
}
