package app.session

/** How submitted requests are sent: once as a burst, or repeating. */
class RequestOptions(val repeating: Boolean)
