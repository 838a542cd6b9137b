/*
 * Static helpers with no shared state; the two LMS checks call g_2 afresh on each call.
 * parseColorWithFallback parses its fallback string with Color.parseColor first, so a malformed
 * fallback throws even when hex is valid; only then does it defer to parseColorOrDefault. tint is
 * a second name for tintIcon, and isLoginRequired builds on isLoggedOut.
 */
package util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small helpers: config colours from hex strings, icon tints, a plain file download, and the LMS
 * login state kept in the default preferences ("lmsUserId", "lmsLastLogin").
 */
public final class ColorUtils {

    /** An LMS login lasts this long (12 hours) before the LMS asks for it again. */
    private static final long LMS_LOGIN_LIFETIME_MS = 12L * 60 * 60 * 1000;

    private ColorUtils() { }

    /** The parsed hex colour, or the fallback hex colour when hex is empty or not a colour. */
    public static int parseColorWithFallback(String hex, String fallbackHex) {
        return parseColorOrDefault(Color.parseColor(fallbackHex), hex);
    }

    /** The parsed hex colour, or fallback when hex is empty or not a colour. */
    public static int parseColorOrDefault(int fallback, String hex) {
        // Null, empty and whitespace-only strings return fallback without reaching the parser; for
        // example "  " gives fallback.
        if (hex == null || hex.trim().isEmpty()) {
            return fallback;
        }
        try {
            // The trimmed string is parsed, so " #FF0000 " gives red. An unknown colour name or
            // malformed hex makes Color.parseColor throw IllegalArgumentException, which also
            // yields fallback.
            return Color.parseColor(hex.trim());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** Tints a (white) icon with the colour, keeping its shape. */
    public static void tintIcon(ImageView icon, int color) {
        if (icon != null) {
            // SRC_IN paints the colour wherever the icon is opaque, which keeps the icon's shape;
            // a null icon is ignored.
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void tint(ImageView icon, int color) {
        tintIcon(icon, color);
    }

    /**
     * Downloads url into the file at path, replacing it; on failure the partial file is removed.
     * Runs on the caller's thread, so callers run it in the background.
     */
    public static void downloadFile(String url, String path) {
        // A null or empty url does nothing and leaves any existing file at path alone.
        if (url == null || url.isEmpty()) {
            return;
        }
        final File file = new File(path);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(true);
            // Redirects are followed first. Any final status outside 200–299 returns before the
            // file is opened, so the old file is kept; for example 404 gives 404 / 100 = 4.
            if (connection.getResponseCode() / 100 != 2) {
                return;
            }
            if (file.getParentFile() != null) {
                // The result of mkdirs is not checked, so a folder that cannot be made surfaces as
                // an IOException from FileOutputStream.
                file.getParentFile().mkdirs();
            }
            // Both streams close before the catch runs, so the partial file can then be deleted.
            // FileOutputStream truncates any old file as it opens.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                final byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            Log.e("ColorUtils", "download failed: " + url, e);
            // Also runs when the failure came before the file was opened, such as a failed
            // connection, so an older copy at path is deleted too.
            file.delete();
        } finally {
            // Runs on every path, including the early return on a non-2xx status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Whether the last LMS login is missing or older than its lifetime. */
    public static boolean isLoggedOut() {
        final long lastLogin = android.support.v4.media.session.g_2.p().getLong("lmsLastLogin", 0L);
        // A login stored 13 hours ago is 46,800,000 ms old, over the 43,200,000 ms lifetime, so
        // the result is true; a stored 0 or negative value counts as logged out.
        return lastLogin <= 0L || System.currentTimeMillis() - lastLogin > LMS_LOGIN_LIFETIME_MS;
    }

    /** The LMS screens need a login when no LMS user is stored or the login has lapsed. */
    public static boolean isLoginRequired() {
        // Only the exact string "-1" counts as no user; otherwise the answer comes from
        // isLoggedOut.
        return "-1".equals(android.support.v4.media.session.g_2.r("lmsUserId")) || isLoggedOut();
    }
}
