/*
 * A template for one event-data download, run as a single AppUserRequest step. Subclasses give the
 * URL and the parser. isReady defers to needsDownload, while isSuccessful does the whole fetch
 * through runQuery, so calling isSuccessful starts network work rather than reading a stored
 * result.
 */
package app.query;

import com.velnevio.mydefaultpname.conference.Conference;

import org.xml.sax.helpers.DefaultHandler;

import app.handlers.MessageSource;
import app.network.DownloadManager;
import app.requests.AppUserRequest;

/**
 * A download of one kind of event data: its address, the SAX handler for an XML answer or the
 * source for a JSON one, and whether it is needed now. runQuery fetches and parses it and, when
 * that worked, records the data pack it came from (downloadZip).
 */
public abstract class BaseQuery implements AppUserRequest {
    /** Used when the event has no server of its own. */
    public static final String DEFAULT_SERVER_URL = "https://www.conferencehub.example";

    /**
     * Public and may be null; the URL helpers below then fall back to the default server and empty
     * ids.
     */
    public Conference conference;

    public BaseQuery(Conference conference) {
        this.conference = conference;
    }

    public abstract String getUrl();

    public abstract DefaultHandler createDataParser();

    /**
     * Null unless a subclass supplies one; it is passed to fetchAndParse along with the SAX
     * handler.
     */
    public MessageSource createDataSource() {
        return null;
    }

    public boolean needsDownload() {
        return true;
    }

    public boolean isDownloadAvailable() {
        return needsDownload();
    }

    /** Called after a successful download, to remember the data pack it came from. */
    public void downloadZip() {
    }

    public String baseUrl() {
        // Each link of conference, app and server URL is null-checked, so any missing one gives
        // the default server.
        if (conference != null && conference.getApp() != null && conference.getApp().getServerUrl() != null) {
            return conference.getApp().getServerUrl();
        }
        return DEFAULT_SERVER_URL;
    }

    /** The event id the query's URL names, empty when there is no event. */
    public String eventIdValue() {
        return conference == null ? "" : nullToEmpty(conference.getEventId());
    }

    /** The client id the query's URL names, empty when there is no event. */
    public String clientIdValue() {
        return conference == null ? "" : nullToEmpty(conference.getClientId());
    }

    /** A URL parameter's value: an absent value is sent as empty. */
    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public boolean runQuery() {
        String url = getUrl();
        // A null or empty URL fails the step without any network call.
        if (url == null || url.isEmpty()) {
            return false;
        }
        // The client is chosen for each URL, so a ".zip" address is unpacked and others are
        // parsed.
        boolean downloaded = DownloadManager.instance.forUrl(url).fetchAndParse(url, createDataParser(), createDataSource());
        if (downloaded) {
            // downloadZip runs only after a success, so a failed fetch never records its data
            // pack.
            downloadZip();
        }
        return downloaded;
    }

    @Override
    public boolean isReady() {
        return isDownloadAvailable();
    }

    @Override
    public boolean isSuccessful() {
        return runQuery();
    }
}
