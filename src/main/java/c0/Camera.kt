package c0

import java.util.concurrent.atomic.AtomicReference

/** Camera over [a]; [d] marks it released, under lock [c]. */
class Camera(@JvmField val a: Core) {
    @JvmField val c = Any()
    @JvmField var d = false

    /** Camera core; [e] holds what is released at teardown. */
    class Core(@JvmField val e: AtomicReference<h0.CameraResource>)
}
