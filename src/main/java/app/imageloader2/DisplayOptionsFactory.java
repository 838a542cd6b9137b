package app.imageloader2;

import app.media2.ChatLogger;

public abstract class DisplayOptionsFactory {

    /**
     * One shared instance passed to every options object this class creates.
     */
    public static final ChatLogger pool = new ChatLogger(7);

    /**
     * Built a merged library object (flag, a config made from fallbackDrawableRes, blurOptions,
     * the shared pool); nothing in the app calls it.
     */
    public static com.nostra13.universalimageloader.core.e_2 createDisplayOptions(final int fallbackDrawableRes, final Object blurOptions) {
        throw new UnsupportedOperationException("display options of a merged library class: library internals");
    }
}
