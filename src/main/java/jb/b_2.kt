package jb

/** The scanner was already started. */
class b_2 : Exception("The scanner was already started.")
