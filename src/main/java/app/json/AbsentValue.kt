package app.json

/**
 * Marks a parameter that has no value, as against one whose value is null.
 */
object ABSENT_VALUE
