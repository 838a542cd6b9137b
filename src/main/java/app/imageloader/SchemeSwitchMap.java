/*
 * Builds, once at class load, a lookup array indexed by ImageDownloader.Scheme ordinal, so that a
 * switch over schemes can use fixed case numbers 1 to 7 for HTTP through UNKNOWN. The array is
 * sized from Scheme.values() at run time, so its length matches the enum that is actually loaded.
 */
package app.imageloader;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

// Maps each scheme's ordinal to the case label used when switching on it.
public abstract class SchemeSwitchMap {
    /**
     * Slots never assigned keep the value 0, which matches no case label of a switch that reads
     * this table.
     */
    public static final int[] $SwitchMap$com$nostra13$universalimageloader$core$download$ImageDownloader$Scheme = new int[ImageDownloader.Scheme.values().length];

    static {
        // Each assignment sits in its own try, so if the loaded enum lacks that constant, the
        // NoSuchFieldError is swallowed and the remaining constants are still mapped.
        try {
            $SwitchMap$com$nostra13$universalimageloader$core$download$ImageDownloader$Scheme[ImageDownloader.Scheme.HTTP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nostra13$universalimageloader$core$download$ImageDownloader$Scheme[ImageDownloader.Scheme.HTTPS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nostra13$universalimageloader$core$download$ImageDownloader$Scheme[ImageDownloader.Scheme.FILE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nostra13$universalimageloader$core$download$ImageDownloader$Scheme[ImageDownloader.Scheme.CONTENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nostra13$universalimageloader$core$download$ImageDownloader$Scheme[ImageDownloader.Scheme.ASSETS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nostra13$universalimageloader$core$download$ImageDownloader$Scheme[ImageDownloader.Scheme.DRAWABLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nostra13$universalimageloader$core$download$ImageDownloader$Scheme[ImageDownloader.Scheme.UNKNOWN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
