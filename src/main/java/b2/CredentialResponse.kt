package b2

/** Credential response. */
class CredentialResponse(credential: Any?) : auth.CredentialResult(credential)
