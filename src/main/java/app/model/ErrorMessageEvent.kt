package app.model

/** Event-bus message telling the screen on show that something failed, with the text to show. */
data class ErrorMessageEvent(val message: String)
