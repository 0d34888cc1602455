package query

import pipe.CameraController

/** Runs feature-combination queries against [owner]'s camera (CameraCoroutine case 11). */
class QueryHost(val owner: CameraController)
