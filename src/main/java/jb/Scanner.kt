package jb

import io.flutter.plugin.common.MethodChannel

/** Scanner; [pendingResult] is the pending analyze-image result. */
class Scanner {
    @JvmField var pendingResult: MethodChannel.Result? = null
}
