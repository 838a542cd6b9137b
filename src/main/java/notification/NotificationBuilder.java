/*
 * Gathers a notification's icon and flags on a scratch Notification, and its title and category in
 * fields, then turns them into a real notification for one channel through NotificationCompat.
 * Fields are set first and build() reads them; each build() call makes a new notification.
 */
package notification;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Collects a notification's parts (the icon on {@link #notification}, the title, the category and
 * the flags) and builds it for the given channel.
 */
public final class NotificationBuilder {
    /** Longer texts are cut to this many characters. */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5120;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public String category;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /**
     * Null passes through; a 6000-character text comes back as its first 5120 characters. build()
     * does not apply this, so callers shorten texts themselves.
     */
    public static CharSequence limitCharSequenceLength(CharSequence cs) {
        if (cs != null && cs.length() > MAX_CHARSEQUENCE_LENGTH) {
            return cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return cs;
    }

    /**
     * Only the mask's bits change: with flags 0x02, setFlag(0x10, true) gives 0x12 and
     * setFlag(0x10, false) gives 0x02 again.
     */
    public void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    public Notification build() {
        Notification built = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setCategory(category)
                .build();
        // OR keeps any flags the compat builder set itself, so a bit cleared with setFlag cannot
        // remove a flag set there.
        built.flags |= notification.flags;
        return built;
    }
}
