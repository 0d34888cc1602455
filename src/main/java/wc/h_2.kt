package wc

/** Key/value pair. */
class h_2(@JvmField val a: String, @JvmField val b: Any?)
