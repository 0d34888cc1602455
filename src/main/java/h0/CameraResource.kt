package h0

/** Camera resource; b() releases it. */
class CameraResource(private val resource: AutoCloseable) {
    fun b() {
        resource.close()
    }
}
