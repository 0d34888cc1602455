package jb

/** No camera is available. */
class NoCameraException : Exception("No cameras available.")
