/*
 * Pairs a required use-case string with the UseCase needing it.
 */
package app.usecase

data class UseCaseMissing(
    val requiredUseCases: String,
    val featureRequiring: app.usecase.UseCase
) : app.usecase.FeatureRequirement
