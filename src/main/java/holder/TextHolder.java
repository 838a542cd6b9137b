package holder;

/**
 * Small class used to hold text.
 */
public final class TextHolder {
    /**
     * Public and mutable; starts as null until a caller assigns it.
     */
    public String text;
}
