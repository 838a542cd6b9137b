/*
 * Immutable value holding a single flag for whether read receipts are on, with equality, hashing
 * and text form all based on that flag alone.
 */
package app.config;

public final class ReadReceiptsConfig {
    public final boolean enabled;

    public ReadReceiptsConfig(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReadReceiptsConfig)) {
            return false;
        }
        ReadReceiptsConfig other = (ReadReceiptsConfig) o;
        return enabled == other.enabled;
    }

    @Override
    public final int hashCode() {
        // The two constants are the ones Boolean.hashCode uses, so the result equals
        // Boolean.valueOf(enabled).hashCode().
        if (enabled) {
            return 1231;
        }
        return 1237;
    }

    @Override
    public final String toString() {
        return "ReadReceipts(enabled=" + enabled + ")";
    }
}
