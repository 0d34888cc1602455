package xc

/** Map building. */
object u_2 {
    /** A map of the pairs, in order. */
    @JvmStatic
    fun I(vararg pairs: wc.h_2): Map<String, Any?> = pairs.associate { it.a to it.b }
}
