package app.util

/** A value handed to a [k1_2] receiver. */
class b2_2
