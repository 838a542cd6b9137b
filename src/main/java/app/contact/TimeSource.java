/*
 * Converts second-based timestamps to milliseconds minus a fixed offset, which is i + 1 hours plus
 * the device zone's raw offset (Calendar.ZONE_OFFSET) read at construction.
 */
package app.contact;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class TimeSource {
    public final long offsetMillis;

    public TimeSource(int i) {
        this.offsetMillis = TimeUnit.HOURS.toMillis(i + 1) + Calendar.getInstance().get(15);
    }

    public final long toAdjustedMillis(long sessGmt) {
        return TimeUnit.SECONDS.toMillis(sessGmt) - this.offsetMillis;
    }
}
