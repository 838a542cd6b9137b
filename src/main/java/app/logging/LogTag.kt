package app.logging

/** Names the queue or source a log line comes from. */
class LogTag(val name: String)
