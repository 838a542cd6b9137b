/*
 * Turns an overflow flag computed by the caller into an ArithmeticException.
 */
package arith;

/** Checks that integer arithmetic did not overflow. */
public final class OverflowCheck {
    private OverflowCheck() {
    }

    /** Throws ArithmeticException naming the operation and its operands when ok is false. */
    public static void check(String methodName, int a, int b, boolean ok) {
        if (!ok) {
            // For example, check("add", 2147483647, 1, false) throws with the message overflow:
            // add(2147483647, 1).
            throw new ArithmeticException("overflow: " + methodName + "(" + a + ", " + b + ")");
        }
    }
}
