package jb

/** Scanner; [Y] is the pending analyze-image result. */
class s {
    @JvmField var Y: dc.q_2? = null
}
