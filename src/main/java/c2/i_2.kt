package c2

/** A credential error handed to the error path of the callback. */
class i_2(message: String) : errors.CredentialError(message)
