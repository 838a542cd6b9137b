package textutil;

/**
 * Joins text pieces into one string; a null piece is written as "null", as string concatenation
 * does.
 */
public final class Texts {
    private Texts() {
    }

    public static String concat(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    public static String concat(Object a, Object b, Object c, Object d) {
        return String.valueOf(a) + b + c + d;
    }
}
