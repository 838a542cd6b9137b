package app.imageloader2;

import app.media2.ChatLogger;

public abstract class DisplayOptionsFactory {

    /**
     * One shared instance passed to every options object this class creates.
     */
    public static final ChatLogger pool = new ChatLogger(7);

    /**
     * fallbackDrawableRes goes to the displayer config; blurOptions and the shared pool pass
     * through unchanged.
     */
    public static com.nostra13.universalimageloader.core.e_2 createDisplayOptions(final int fallbackDrawableRes, final Object blurOptions) {
        throw new UnsupportedOperationException("media3 factory with the shared subtitle parser factory: library internals");
    }
}
