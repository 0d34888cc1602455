package app.session

/** A capture session's requests go through [processor]. */
class SessionRepository(val processor: RequestProcessor)
