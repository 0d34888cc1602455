package t7

/** Audio output over the sink [b]. */
class i_2(@JvmField val b: l3.AudioSink)
