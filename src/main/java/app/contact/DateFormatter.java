/*
 * Turns dates into display strings and parses schedule timestamps. parse reads text in the form
 * MM/dd/yyyy hh:mm a as EST through a shared formatter. formatRelative gives an age phrase that
 * ranges from seconds to years, and format gives a chat row's time or day. The shared
 * SimpleDateFormat fields always use US month and weekday names, whatever the device language.
 */
package app.contact;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.TimeZone;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.dispatch.ValueUtils;
import app.menu3.TextUtil;

public abstract class DateFormatter {
    public static final SimpleDateFormat fullDateFormat;
    public static final SimpleDateFormat shortDateFormat;
    public static final SimpleDateFormat slashDateTimeFormat;
    /** A schedule day key, "May 3", as the day buttons of My Plan are keyed. */
    public static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("MMMM d", Locale.US);

    static {
        Locale locale = Locale.US;
        fullDateFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy", locale);
        shortDateFormat = new SimpleDateFormat("EEEE, MMMM d", locale);
        slashDateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a", locale);
    }

    /**
     * Every call sets the shared formatter's zone to EST, so any later use of slashDateTimeFormat
     * also works in EST. Any failure, including a null string, prints the stack trace and returns
     * null, so callers must check the result.
     */
    public static Date parse(String dateString) {
        try {
            slashDateTimeFormat.setTimeZone(TimeZone.getTimeZone("EST"));
            return slashDateTimeFormat.parse(dateString);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Returns an empty string for null, unlike format, which returns null.
     */
    public static String formatRelative(Date date) {
        if (date == null) {
            return "";
        }
        DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("h:mm a");
        DateTimeFormatter dayOfMonthFormatter = DateTimeFormatter.ofPattern("MMMM d");
        DateTimeFormatter yearFormatter = DateTimeFormatter.ofPattern("yyyy");
        LocalDateTime messageTime = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
        LocalDateTime now = LocalDateTime.now();
        Duration between = Duration.between(messageTime, now);
        long seconds = between.toSeconds();
        long minutes = between.toMinutes();
        long hours = between.toHours();
        // whole calendar days between the two dates, not just the day part of a period
        long days = ChronoUnit.DAYS.between(messageTime.toLocalDate(), now.toLocalDate());
        // Elapsed seconds are checked before calendar days. A future time gives negative seconds
        // and reads "Just now". For example, 45 s gives "1 minute ago", 150 s gives "2 minutes
        // ago", 5000 s gives "1 hour ago" and 10000 s gives "2 hours ago". A message sent at 11
        // p.m. and read at 1 a.m. is 7200 s old, so it shows "2 hours ago" rather than
        // "Yesterday".
        if (seconds < 5) {
            return "Just now";
        }
        if (seconds < 60) {
            return "1 minute ago";
        }
        if (seconds < 3600) {
            return minutes == 1 ? minutes + " minute ago" : minutes + " minutes ago";
        } else if (seconds < 7200) {
            return "1 hour ago";
        } else {
            if (seconds < 86400) {
                return hours == 1 ? hours + " hour ago" : hours + " hours ago";
            } else if (days == 1) {
                // The AM or PM marker is rewritten to a.m. or p.m., ignoring case, and each later
                // branch repeats the same rewrite.
                return ValueUtils.concatPair("Yesterday at ", timeFormatter.format(messageTime).replaceAll("(?i)AM", "a.m.").replaceAll("(?i)PM", "p.m."));
            } else {
                if (days < 7) {
                    return days + " days ago at " + timeFormatter.format(messageTime).replaceAll("(?i)AM", "a.m.").replaceAll("(?i)PM", "p.m.");
                } else if (messageTime.getYear() == now.getYear()) {
                    String replaceAll = timeFormatter.format(messageTime).replaceAll("(?i)AM", "a.m.").replaceAll("(?i)PM", "p.m.");
                    return TextUtil.concat3(dayOfMonthFormatter.format(messageTime), " at ", replaceAll);
                } else {
                    String replaceAll2 = timeFormatter.format(messageTime).replaceAll("(?i)AM", "a.m.").replaceAll("(?i)PM", "p.m.");
                    return dayOfMonthFormatter.format(messageTime) + ", " + yearFormatter.format(messageTime) + " at " + replaceAll2;
                }
            }
        }
    }

    /**
     * A chat list row's time: the time of day for today ("3:05 PM"), else the day ("Mar 4").
     * Null for a null date.
     */
    public static String format(Date date) {
        if (date == null) {
            return null;
        }
        // Today is decided by comparing the yyyyMMdd strings of the date and of now in the default
        // zone, so a time from late yesterday shows a day rather than a time.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        boolean today = day.format(date).equals(day.format(new Date()));
        return new SimpleDateFormat(today ? "h:mm a" : "MMM d", Locale.getDefault()).format(date);
    }

    /** The same as {@link #format(Date)}. */
    public static String formatDate(Date date) {
        return format(date);
    }
}
