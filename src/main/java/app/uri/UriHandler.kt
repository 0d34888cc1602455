package app.uri

/** Registers URIs with [manager] (SuspendTask kind 7; links.UriHandler is the same, for case 7). */
open class UriHandler(val manager: UriRegistrar)
