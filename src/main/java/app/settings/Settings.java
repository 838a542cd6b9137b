/*
 * Immutable value object holding one parsed set of crash-report settings: when they expire, the
 * session and feature-flag parts, and the on-demand upload rate and backoff values.
 */
package app.settings;

import app.features.FeatureFlags;
import app.session.SessionSettings;

/** Crash-report settings read from the settings JSON, valid until expiresAt (ms). */
public final class Settings {
    public final long expiresAt;
    public final SessionSettings session;
    public final FeatureFlags featureFlags;
    public final double onDemandUploadRatePerMinute;
    public final double onDemandBackoffBase;
    public final int onDemandBackoffStepDurationSeconds;

    /**
     * Stores every argument as given, with no range or null checks, so any validation has to
     * happen before construction.
     */
    public Settings(long expiresAt, SessionSettings session, FeatureFlags featureFlags,
                    double onDemandUploadRatePerMinute, double onDemandBackoffBase,
                    int onDemandBackoffStepDurationSeconds) {
        this.expiresAt = expiresAt;
        this.session = session;
        this.featureFlags = featureFlags;
        this.onDemandUploadRatePerMinute = onDemandUploadRatePerMinute;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds;
    }
}
