package app.camera

object CameraId {
    /** A camera id as logs show it. */
    @JvmStatic
    fun format(id: String): String = "Camera($id)"
}
