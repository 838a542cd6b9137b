/*
 * Static helpers grouped by purpose: parsing a link into a file name, which the document checks
 * build on; wrapping HTML for web views at a screen-dependent text size; compressing photos to
 * JPEG within size limits; building Moshi parameterized types; and Android injection. Many methods
 * are plain aliases that forward to one implementation, so changing that implementation changes
 * every alias.
 */
package app.webview2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.squareup.moshi.Types;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Locale;

import dagger.android.HasAndroidInjector;

/**
 * File names of links and downloads, the document kinds the app hands to a viewer, the HTML
 * snippets it shows in web views (at the screen-size text size), photo compression for uploads,
 * and injection of the work services.
 */
public final class FileNames {
    /** The extensions of the documents opened through a viewer or saved as downloads. */
    private static final String[] DOCUMENTS = {".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx"};

    private FileNames() {
    }

    // ---- file names

    /** The last path segment of the link, without its query; "download" when it has none. */
    public static String getFileName(String url) {
        if (url == null) return "download";
        String path = url;
        int query = path.indexOf('?');
        // Query and fragment are cut before the last slash is looked for, so
        // "a/b/report.pdf?v=2#p3" yields "report.pdf".
        if (query >= 0) path = path.substring(0, query);
        int hash = path.indexOf('#');
        if (hash >= 0) path = path.substring(0, hash);
        // lastIndexOf returns -1 when there is no slash, so adding 1 takes the whole string. A
        // trailing slash gives an empty name.
        String name = path.substring(path.lastIndexOf('/') + 1);
        // Percent-escapes are decoded, so "My%20File.pdf" becomes "My File.pdf".
        name = Uri.decode(name);
        return name.isEmpty() ? "download" : name;
    }

    public static String fileNameFromUrl(String url) {
        return getFileName(url);
    }

    public static String getFileNameFromUrl(String url) {
        return getFileName(url);
    }

    public static String fileNameFor(String url) {
        return getFileName(url);
    }

    public static String fromUrl(String url) {
        return getFileName(url);
    }

    // ---- document kinds

    public static boolean isPdf(String url) {
        // The check runs on the decoded file name and ignores case, so "X.PDF?dl=1" counts.
        return url != null && getFileName(url).toLowerCase(Locale.US).endsWith(".pdf");
    }

    /** Whether the link names a document (pdf, Word, Excel or PowerPoint). */
    public static boolean isDocument(String url) {
        if (url == null) return false;
        String name = getFileName(url).toLowerCase(Locale.US);
        // Only the name's suffix is checked, never the content the link returns.
        for (String extension : DOCUMENTS) {
            if (name.endsWith(extension)) return true;
        }
        return false;
    }

    public static boolean isDocumentUrl(String url) {
        // isDocumentUrl, isDownloadable, isDownloadLink and isValid all give the same answer as
        // isDocument.
        return isDocument(url);
    }

    public static boolean isDownloadable(String url) {
        return isDocument(url);
    }

    public static boolean isDownloadLink(String url) {
        return isDocument(url);
    }

    public static boolean isValid(String url) {
        return isDocument(url);
    }

    // ---- HTML in web views

    /** The text size of the HTML snippets: 18, 26 on large and 30 on extra large screens. */
    public static int getTextSize() {
        // Large is checked before extra large, so a device that flags both gets 26.
        if (EventScribeApplication.instance.getResources().getBoolean(R.bool.islarge)) return 26;
        if (EventScribeApplication.instance.getResources().getBoolean(R.bool.isxl)) return 30;
        return 18;
    }

    public static int getBaseUrl() {
        // Each of these returns the same text size as getTextSize.
        return getTextSize();
    }

    public static int baseUrl() {
        return getTextSize();
    }

    public static int htmlBase() {
        return getTextSize();
    }

    public static int defaultStyle() {
        return getTextSize();
    }

    public static int defaultHtmlSettings() {
        return getTextSize();
    }

    public static int getStyleSheet() {
        return getTextSize();
    }

    /** Shows the HTML snippet at the text size, on a transparent background. */
    public static void loadHtml(WebView view, String html, int textSize) {
        // No colours are passed, so the background is transparent and the text keeps the page
        // default.
        loadHtml(view, html, textSize, null, null);
    }

    /**
     * Shows the HTML snippet at the text size; the colours are hex (as Integer.toHexString gives
     * them), null for the defaults.
     */
    public static void loadHtml(WebView view, String html, int textSize, String backgroundHex, String textHex) {
        // A null view makes this a no-op, and a null html shows an empty body.
        if (view == null) return;
        // For example, size 18 with no colours gives
        // body{font-size:18px;background-color:transparent;}.
        StringBuilder style = new StringBuilder("body{font-size:").append(textSize).append("px;");
        if (textHex != null) style.append("color:").append(cssColor(textHex)).append(';');
        style.append("background-color:").append(backgroundHex == null ? "transparent" : cssColor(backgroundHex)).append(";}");
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>" + style + "</style></head><body>" + (html == null ? "" : html) + "</body></html>";
        // A null base URL loads the page as about:blank, so relative links in the snippet have
        // nothing to resolve against.
        view.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    /** An ARGB hex value ("ff336699") as a CSS colour. */
    private static String cssColor(String hex) {
        // A leading # is optional. Eight digits are read as ARGB, and anything else is emitted as
        // it is after a #.
        String value = hex.startsWith("#") ? hex.substring(1) : hex;
        if (value.length() == 8) {
            int alpha = Integer.parseInt(value.substring(0, 2), 16);
            // For example, "80336699" gives rgba(51,102,153,0.502), since alpha 128 divided by 255
            // rounds to 0.502.
            int rgb = (int) Long.parseLong(value.substring(2), 16);
            return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", (rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff, alpha / 255f);
        }
        return "#" + value;
    }

    public static void loadContent(WebView view, String html, int textSize) {
        // These are aliases of the three-argument loadHtml.
        loadHtml(view, html, textSize);
    }

    public static void loadHtmlContent(WebView view, String html, int textSize) {
        loadHtml(view, html, textSize);
    }

    public static void loadBio(WebView view, String html, int textSize) {
        loadHtml(view, html, textSize);
    }

    // ---- uploads

    /**
     * The photo as JPEG bytes for an upload: scaled so its longer side is at most maxDimension,
     * then compressed at falling quality until it fits in maxBytes (or the quality reaches 10).
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxBytes, int maxDimension) {
        Bitmap scaled = bitmap;
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // The photo is only ever scaled down; a non-positive maxDimension or an already smaller
        // photo keeps the original bitmap.
        if (maxDimension > 0 && longer > maxDimension) {
            float factor = maxDimension / (float) longer;
            // For example, 4000x3000 with maxDimension 1000 gives factor 0.25 and 1000x750. The
            // max(1, ...) keeps a very thin side from rounding to zero.
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * factor)),
                    Math.max(1, Math.round(bitmap.getHeight() * factor)), true);
        }
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down from 90 by 10 to 10, so there are at most eight retries. A maxBytes
        // of 0 or less skips the loop, and the last result is returned even if it is still too
        // large.
        while (maxBytes > 0 && out.size() > maxBytes && quality > 10) {
            quality -= 10;
            // reset empties the buffer, so each size check measures only the latest encoding.
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    public static byte[] compress(Bitmap bitmap, int maxBytes, int maxDimension) {
        return compressBitmap(bitmap, maxBytes, maxDimension);
    }

    // ---- JSON types and injection

    public static ParameterizedType parameterizedType(Type raw, Type... arguments) {
        // Wraps Moshi's builder for generic types, for example List<String> for an adapter.
        return Types.newParameterizedType(raw, arguments);
    }

    /** Injects a work service through the application's injector. */
    public static void inject(Context context, Object target) {
        ((HasAndroidInjector) context.getApplicationContext()).androidInjector().inject(target);
    }
}
