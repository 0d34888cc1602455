package l3

/** Audio sink; [h] is its capabilities receiver. */
class b0_2 {
    @JvmField var h: e_2? = null
}
