package t7

/** Audio output over the [sink]. */
class i_2(@JvmField val sink: l3.AudioSink)
