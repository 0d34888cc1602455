package jb

import io.flutter.plugin.common.MethodChannel

/** Scanner; [Y] is the pending analyze-image result. */
class Scanner {
    @JvmField var Y: MethodChannel.Result? = null
}
