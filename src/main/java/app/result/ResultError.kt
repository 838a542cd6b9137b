package app.result

/**
 * The message shown for a failed request, with the exception that caused it.
 */
class ResultError(
    @JvmField val message: String?,
    @JvmField val exception: Exception?
)
