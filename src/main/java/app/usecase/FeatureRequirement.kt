package app.usecase

/** A requirement that a feature combination fails. */
interface FeatureRequirement
