/*
 * Value type wrapping an encoding name. A null name is rejected at construction, and equality,
 * hash code and string form all derive from the name alone.
 */
package app.transport.events;

public final class Encoding {
    public final String name;

    public Encoding(String str) {
        if (str == null) {
            throw new NullPointerException("name is null");
        }
        this.name = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) obj).name);
    }

    public final int hashCode() {
        // XOR with 1000003 keeps hashCode consistent with equals, which compares only the name.
        return this.name.hashCode() ^ 1000003;
    }

    public final String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }
}
