/*
 * Turns colour strings into ints with a caller-given fallback, derives pressed and translucent
 * shades, tints image views, and sends an authorised POST with an empty body. Every parse helper
 * ends in parseColor, so a blank or malformed string yields the fallback instead of an exception;
 * only darken lets the parse error reach its caller.
 */
package colors;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Colour helpers for the colours the event config sends as hex strings ("#RRGGBB" or
 * "#AARRGGBB"): parsing with a fallback, darkening for pressed states, alpha, and image tints.
 */
public final class ColorUtils {

    private ColorUtils() { }

    /** The parsed hex colour, or fallback when hex is empty or not a colour. */
    public static int parseColor(int fallback, String hex) {
        // Null and whitespace-only strings return the fallback without calling the parser, and
        // surrounding spaces are trimmed before parsing.
        if (hex == null || hex.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Color.parseColor(hex.trim());
        } catch (IllegalArgumentException e) {
            // Color.parseColor throws IllegalArgumentException on an unknown colour; catching it
            // turns a bad config value into the fallback.
            return fallback;
        }
    }

    /**
     * Delegates unchanged to parseColor, with the same fallback-first argument order.
     */
    public static int parseColorOrDefault(int fallback, String hex) {
        return parseColor(fallback, hex);
    }

    public static int parseOrDefault(int fallback, String hex) {
        return parseColor(fallback, hex);
    }

    /** The config's colour where it sends one, else the app's own colour. */
    public static int blendColors(int appColor, String hex) {
        return parseColor(appColor, hex);
    }

    public static int withAlpha(int fallback, String hex) {
        return parseColor(fallback, hex);
    }

    /**
     * The pressed shade of hex: each channel scaled to 80%, alpha kept, as "#AARRGGBB". Throws
     * IllegalArgumentException, as Color.parseColor does, when hex is not a colour.
     */
    public static String darken(String hex) {
        int color = Color.parseColor(hex);
        // Example: #FF6432 is 255, 100, 50; each channel times 0.8, rounded, gives 204, 80, 40, so
        // the result is #FFCC5028 with alpha 255 kept.
        int darker = Color.argb(Color.alpha(color),
                Math.round(Color.red(color) * 0.8f),
                Math.round(Color.green(color) * 0.8f),
                Math.round(Color.blue(color) * 0.8f));
        // %08X pads to eight hex digits, so a colour with a small alpha such as 0x05 still gives a
        // full #AARRGGBB string.
        return String.format("#%08X", darker);
    }

    /** color with its alpha set to the given fraction (0..1) of opaque. */
    public static int applyAlpha(float alpha, int color) {
        // Example: alpha 0.5 gives round(127.5) = 128; the fraction is not clamped here, so values
        // outside 0..1 are passed straight to Color.argb.
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static void applyTint(ImageView imageView, int color) {
        // SRC_IN keeps the image's shape, meaning its alpha, and paints every visible pixel in the
        // given colour.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void tint(ImageView imageView, int color) {
        applyTint(imageView, color);
    }

    public static void setTint(ImageView imageView, int color) {
        applyTint(imageView, color);
    }

    /**
     * Posts to url, whose query carries the fields, sending the credential as the Authorization
     * header. True when the server answers 2xx; false on any other answer or a network failure.
     * Blocks, so callers run it in the background.
     */
    public static boolean postUrl(String url, String credential) {
        // Declared outside the try so the finally block can disconnect it however the request
        // ends.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The body is empty: the length is fixed at zero, and closing the output stream at
            // once sends the request.
            connection.setFixedLengthStreamingMode(0);
            if (credential != null && !credential.isEmpty()) {
                connection.setRequestProperty("Authorization", credential);
            }
            connection.getOutputStream().close();
            // Integer division maps 200 to 299 onto 2, so 204 gives true while 302 or 404 give
            // false.
            return connection.getResponseCode() / 100 == 2;
        } catch (IOException | RuntimeException e) {
            // A malformed URL, a refused connection or a timeout all end here, and so do runtime
            // errors, so the caller only ever gets a boolean.
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
