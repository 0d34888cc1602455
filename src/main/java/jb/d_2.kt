package jb

/** The camera failed to open. */
class d_2 : Exception("An error occurred when opening the camera.")
