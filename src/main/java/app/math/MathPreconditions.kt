/*
 * Two static checks that throw on failure; neither changes its input.
 */
package app.math

/** Argument and result checks of the integer arithmetic helpers. */
object MathPreconditions {

    /** Throws when a rounding mode of UNNECESSARY meets a result that needs rounding. */
    @JvmStatic
    fun ensureExactRounding(condition: Boolean) {
        if (!condition) {
            // Passing true does nothing; false means an exact result was required but not
            // produced.
            throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
        }
    }

    /** Returns x, or throws when it is negative; role names the argument in the message. */
    @JvmStatic
    fun checkNonNegative(x: Long, role: String): Long {
        if (x < 0) {
            // checkNonNegative(-3, "x") throws "x (-3) must be >= 0", while zero passes.
            throw IllegalArgumentException("$role ($x) must be >= 0")
        }
        return x
    }
}
