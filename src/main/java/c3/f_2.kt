package c3

/** Audio attributes. */
class f_2
