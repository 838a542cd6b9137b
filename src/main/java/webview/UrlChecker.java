/*
 * One stateless static check; the private constructor keeps the class from being instantiated.
 */
package webview;

import java.util.Locale;

/**
 * Tells which links the in-app web view cannot show: other schemes than http(s) (mail, phone,
 * store links) and PDF files.
 */
public final class UrlChecker {
    private UrlChecker() {
    }

    public static boolean opensExternally(String url) {
        if (url == null) {
            return false;
        }
        String link = url.trim().toLowerCase(Locale.ROOT);
        if (!link.startsWith("http://") && !link.startsWith("https://")) {
            return true;
        }
        int query = link.indexOf('?');
        return (query >= 0 ? link.substring(0, query) : link).endsWith(".pdf");
    }
}
