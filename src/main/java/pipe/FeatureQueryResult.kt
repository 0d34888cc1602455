package pipe

/** A feature-combination query's answer: 1 SUPPORTED, 2 UNSUPPORTED, anything else UNKNOWN. */
class FeatureQueryResult(val status: Int)
