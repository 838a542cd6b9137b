/*
 * Immutable value holding a single flag for whether typing indicators are on, with equality,
 * hashing and text form all based on that flag alone.
 */
package app.config;

public final class TypingIndicatorsConfig {
    public final boolean enabled;

    public TypingIndicatorsConfig(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(o instanceof TypingIndicatorsConfig)) {
            return false;
        }
        TypingIndicatorsConfig other = (TypingIndicatorsConfig) o;
        return enabled == other.enabled;
    }

    @Override
    public final int hashCode() {
        if (enabled) {
            return 1231;
        }
        return 1237;
    }

    @Override
    public final String toString() {
        return "TypingIndicators(enabled=" + enabled + ")";
    }
}
