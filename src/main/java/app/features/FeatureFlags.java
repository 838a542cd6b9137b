/*
 * Holds three crash-report switches fixed at construction, and offers a static check of whether
 * the device supports SMS.
 */
package app.features;

import android.content.pm.PackageManager;

import com.velnevio.mydefaultpname.EventScribeApplication;

/**
 * Crash-report features switched on by the settings (reports, ANRs, build ids), and whether this
 * device can send text messages.
 */
public final class FeatureFlags {
    public final boolean collectReports;
    public final boolean collectAnrs;
    public final boolean collectBuildIds;

    public FeatureFlags(boolean collectReports, boolean collectAnrs, boolean collectBuildIds) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
        this.collectBuildIds = collectBuildIds;
    }

    /** True when the device has telephony messaging, so an SMS can be composed. */
    public static boolean isTextMessagingEnabled() {
        EventScribeApplication app = EventScribeApplication.instance;
        // While EventScribeApplication.instance is null, the answer is false rather than an
        // exception.
        return app != null
                && app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING);
    }
}
