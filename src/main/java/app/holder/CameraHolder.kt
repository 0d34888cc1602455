package app.holder

import kotlinx.coroutines.flow.Flow

/** A camera's event stream, which SuspendTask kind 1 collects. */
class CameraHolder(val events: Flow<Any?>)
