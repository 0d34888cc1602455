package h0

/** Camera resource; release() releases it. */
class CameraResource(private val resource: AutoCloseable) {
    fun release() {
        resource.close()
    }
}
