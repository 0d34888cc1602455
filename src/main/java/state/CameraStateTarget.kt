package state

/** The camera state that CameraCoroutine case 6 keeps up to date: [state] is the latest value. */
class CameraStateTarget {
    @Volatile
    var state: Any? = null
}
