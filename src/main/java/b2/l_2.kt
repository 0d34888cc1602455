package b2

/** Credential response. */
class l_2(credential: Any?) : auth.CredentialResult(credential)
