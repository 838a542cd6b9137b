/*
 * Each call builds a new client, and the singleton itself holds no state.
 */
package app.network;

/**
 * Hands out the web service client that fits a feed's address: zipped data packs are unpacked
 * (mode 2), other feeds are read as XML or JSON (mode 1); an empty address gets the client that
 * fetches nothing (mode 0).
 */
public final class DownloadManager {
    public static final DownloadManager instance = new DownloadManager();

    private DownloadManager() {
    }

    public WebServiceClient forUrl(String url) {
        // A URL of only spaces also counts as empty.
        if (url == null || url.trim().isEmpty()) {
            return new WebServiceClient(0);
        }
        String path = url;
        // The query string is cut off before the extension check, so "data.zip?v=3" gives mode 2
        // and "feed.xml" gives mode 1.
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // Lower-casing with Locale.ROOT makes ".ZIP" match too, whatever the device locale.
        return new WebServiceClient(path.toLowerCase(java.util.Locale.ROOT).endsWith(".zip") ? 2 : 1);
    }

    /**
     * Same result as forUrl.
     */
    public WebServiceClient getDownloader(String url) {
        return forUrl(url);
    }
}
