package a0

/** A value handed to a p0.e1_2 consumer. */
class c_2
