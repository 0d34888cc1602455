package app.dispatch

import app.registry.ActivityRegistry

/** Binds activity flows (SuspendTask kind 4) to [registry]. */
class ActivityBinder(val registry: ActivityRegistry)
