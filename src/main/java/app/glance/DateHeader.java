/*
 * Holds the two display strings for the start of an event: a weekday-and-date label and a
 * clock-time label. They are either formatted from epoch millis or passed in directly. Equality
 * and hashing use only those two strings, so events whose starts format the same share one header
 * value and can be grouped under one heading.
 */
package app.glance;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateHeader {
    public final String startDay;
    public final String startHour;

    /**
     * Formats in the default time zone and locale, so two instants within the same local minute
     * give equal headers. The day uses "EEEE, MMMM dd", as in "Monday, March 04".
     */
    public DateHeader(long startUnix) {
        // "h:mm a" gives a 12-hour clock with no leading zero on the hour, for example 9:05 PM.
        // The AM/PM text follows the default locale.
        SimpleDateFormat hourFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault());
        // Calendar.getInstance uses the default time zone, so the same startUnix yields different
        // strings on devices set to different zones.
        Calendar calStart = Calendar.getInstance();
        calStart.setTimeInMillis(startUnix);
        this.startHour = hourFormat.format(calStart.getTime());
        this.startDay = dayFormat.format(calStart.getTime());
    }

    /**
     * Stores both strings exactly as given, including null; nothing parses them or checks them
     * against the formats.
     */
    public DateHeader(String startDay, String startHour) {
        new SimpleDateFormat("h:mm a", Locale.getDefault());
        new SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault());
        this.startDay = startDay;
        this.startHour = startHour;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            // Compares classes rather than using instanceof; because the class is final, the two
            // checks agree.
            return o != null && this.getClass() == o.getClass() && this.fieldsEqual((DateHeader) o);
        }
    }

    /**
     * Null-safe comparison of both strings: two nulls match, and a null against a non-null does
     * not.
     */
    private boolean fieldsEqual(DateHeader that) {

        label43:
        {
            if (this.startDay != null) {
                if (this.startDay.equals(that.startDay)) {
                    break label43;
                }
            } else if (that.startDay == null) {
                break label43;
            }

            return false;
        }

        if (this.startHour != null) {
            return this.startHour.equals(that.startHour);
        } else return that.startHour == null;
    }

    public int hashCode() {
        // Combines both strings with the 31 multiplier, counting null as 0, over the same fields
        // equals compares. For example, with both fields null the result is 31 * 0 + 0 = 0.
        int result = this.startDay != null ? this.startDay.hashCode() : 0;
        result = 31 * result + (this.startHour != null ? this.startHour.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "GlanceStart{startDay='" + this.startDay + "', startHour='" + this.startHour + "'}";
    }
}
