package app.usecase

/** A use case a feature may need. */
interface UseCase
