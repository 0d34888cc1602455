package app.lang;

/** An opaque token handed to lazy initialisers. */
public final class Token {
}
