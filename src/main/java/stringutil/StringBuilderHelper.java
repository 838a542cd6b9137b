package stringutil;

/**
 * Finishes a request URL: appends the remaining parts to the builder and returns the text.
 */
public final class StringBuilderHelper {

    private StringBuilderHelper() {
    }

    public static String appendAll(StringBuilder sb, Object a, Object b, Object c, Object d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }
}
