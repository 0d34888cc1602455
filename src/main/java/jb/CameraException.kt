package jb

/** The camera failed to open. */
class CameraException : Exception("An error occurred when opening the camera.")
