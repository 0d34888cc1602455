package links

import app.uri.UriRegistrar

/** app.uri.UriHandler under the name CameraCoroutine case 7 uses; [handler] is its manager. */
class UriHandler(manager: UriRegistrar) : app.uri.UriHandler(manager) {
    val handler: UriRegistrar get() = manager
}
