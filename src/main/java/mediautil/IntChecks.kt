/*
 * Guards counts and sizes against negative values.
 */
package mediautil

/**
 * Argument check for counts and sizes.
 */
object IntChecks {
    /**
     * Throws IllegalArgumentException for a negative value.
     */
    @JvmStatic
    fun check(value: Int) {
        // Zero passes; -3 fails with the message negative value: -3.
        require(value >= 0) { "negative value: $value" }
    }
}
