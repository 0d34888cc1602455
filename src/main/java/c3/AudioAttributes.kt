package c3

/** Audio attributes. */
class AudioAttributes
