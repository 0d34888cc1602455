package app.picker

/** The media the photo picker offers. */
sealed class VisualMediaType

object ImageOnly : VisualMediaType()

object VideoOnly : VisualMediaType()

object ImageAndVideo : VisualMediaType()
