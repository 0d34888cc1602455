package jb

/** The scanner was already started. */
class AlreadyStartedException : Exception("The scanner was already started.")
