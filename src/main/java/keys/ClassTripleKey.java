/*
 * An immutable three-class key for hash maps. Both equals and hashCode cover all three classes, so
 * equal keys land in the same bucket.
 */
package keys;

/**
 * Map key made of three classes; equal when all three are.
 */
public final class ClassTripleKey {
    public final Class first;
    public final Class second;
    public final Class third;

    public ClassTripleKey(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClassTripleKey)) {
            return false;
        }
        ClassTripleKey other = (ClassTripleKey) o;
        // first and second are compared with equals and so must be non-null. Only third may be
        // null, and two null thirds count as equal.
        return first.equals(other.first) && second.equals(other.second)
                && (third == null ? other.third == null : third.equals(other.third));
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        // A null third adds 0, which matches the rule in equals that two null thirds are equal.
        return 31 * result + (third != null ? third.hashCode() : 0);
    }
}
