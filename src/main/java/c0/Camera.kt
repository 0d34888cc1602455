package c0

import java.util.concurrent.atomic.AtomicReference

/** Camera over [core]; [released] marks it released, under [lock]. */
class Camera(@JvmField val core: Core) {
    @JvmField val lock = Any()
    @JvmField var released = false

    /** Camera core; [resource] holds what is released at teardown. */
    class Core(@JvmField val resource: AtomicReference<h0.CameraResource>)
}
