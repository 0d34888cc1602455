package app.util

/** A value handed to a p0.e1_2 consumer. */
class h1_2
