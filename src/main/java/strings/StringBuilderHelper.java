package strings;

/**
 * Joins string parts in one builder.
 */
public final class StringBuilderHelper {

    private StringBuilderHelper() {}

    public static String concat(String a, String b, String c, String d) {
        return new StringBuilder().append(a).append(b).append(c).append(d).toString();
    }
}
