package jb

/** No camera is available. */
class w_2 : Exception("No cameras available.")
