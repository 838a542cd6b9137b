/*
 * Chooses the Editable class on each call from the static watcherClass, so setting that field
 * changes every editable made afterwards.
 */
package emoji;

import android.text.Editable;

import androidx.emoji2.text.SpannableBuilder;

/**
 * Makes the editable text of an emoji-aware EditText. When the layout's change watcher class
 * could be loaded, the text is a SpannableBuilder that keeps that watcher informed while emoji
 * spans are replaced; otherwise a plain editable is made. One instance serves the process.
 */
public final class WatchingEditableFactory extends Editable.Factory {
    /**
     * The lock and the volatile instance are for lazy single-instance creation; this class never
     * assigns them itself.
     */
    public static final Object lock = new Object();
    public static volatile WatchingEditableFactory instance;
    /**
     * Stays null unless set from outside, and newEditable reads it on every call.
     */
    public static Class<?> watcherClass;

    @Override
    public Editable newEditable(CharSequence source) {
        if (watcherClass != null) {
            return SpannableBuilder.create(watcherClass, source);
        }
        return super.newEditable(source);
    }
}
