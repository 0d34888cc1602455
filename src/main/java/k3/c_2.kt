package k3

/** Analytics event of kind [a] (13: audio disabled). */
class c_2(@JvmField val a: Int)
