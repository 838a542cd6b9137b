package app.logging

/** Names the task or measurement a log line is about. */
class Metric(val name: String)
