package logging

import android.util.Log

object LogUtils {
    /** Log.isLoggable with the level first. */
    @JvmStatic
    fun isLoggable(level: Int, tag: String): Boolean = Log.isLoggable(tag, level)
}
