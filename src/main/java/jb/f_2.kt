package jb

/** Scanner event-stream holder; [b] is the listening sink. */
class f_2 {
    @JvmField var b: ec.h_2? = null
}
