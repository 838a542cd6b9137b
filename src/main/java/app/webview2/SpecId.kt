package app.webview2

/**
 * Names one piece of scheduled work by its id.
 */
data class SpecId(val id: String)
