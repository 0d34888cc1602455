package h0

/** Camera resource; b() releases it. */
class h_2(private val resource: AutoCloseable) {
    fun b() {
        resource.close()
    }
}
