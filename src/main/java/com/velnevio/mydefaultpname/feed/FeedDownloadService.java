/*
 * Runs one feed download on the intent service's worker thread. createIntent packs the event id,
 * channel and date filter as extras. onHandleIntent builds the feed URL from the event's server,
 * fetches it with the shared OkHttp client and streams the body through a SAX parser into
 * XmlSyncHandler. Each run posts exactly one bus event, for success or failure, and any Exception
 * along the way becomes the failure event.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.XmlSyncHandler;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.BaseIntentService;

import org.greenrobot.eventbus.EventBus;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import app.model.CountValue;
import app.model.IndexValue;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the event's activity feed (one channel, one day filter or all) and stores its posts:
 * the feed XML's activity elements are read by XmlSyncHandler's feed form, which saves them in one
 * batch. The feed screen hears the end on the bus: IndexValue 30 when the posts were stored (it
 * filters again), CountValue 30 when the download failed (it reports the error).
 */
public class FeedDownloadService extends BaseIntentService {
    /** The feed's address under the event server, next to the like push (activityfeed). */
    public static final String FEED_PATH = "/app/activityfeed/activityFeed2017-01.asp";

    public FeedDownloadService() {
        super("FeedDownloadService");
    }

    /**
     * channelId and dateFilter may be null; each null leaves its query parameter out, so the feed
     * is not filtered on that field.
     */
    public static Intent createIntent(Context context, String eventId, String channelId, String dateFilter) {
        Intent intent = new Intent(context, FeedDownloadService.class);
        intent.putExtra("eventId", eventId);
        intent.putExtra("channelId", channelId);
        intent.putExtra("dateFilter", dateFilter);
        return intent;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        if (intent == null) {
            return;
        }
        try {
            // Whatever getConference does with a missing or unknown id, a failure from here on is
            // caught below and reported as the failure event.
            Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
            // appendQueryParameter encodes each value, so ids containing spaces or ampersands keep
            // the query intact. For example, with a channel and no date the query is EventID,
            // ClientID, AccountID, Channel, then source=android.
            Uri.Builder url = Uri.parse(conference.getApp().getServerUrl() + FEED_PATH).buildUpon()
                    .appendQueryParameter("EventID", conference.getEventId())
                    .appendQueryParameter("ClientID", conference.getClientId())
                    .appendQueryParameter("AccountID", EventScribeApplication.getAccountDetails().getAccountID());
            String channelId = intent.getStringExtra("channelId");
            if (channelId != null) {
                url.appendQueryParameter("Channel", channelId);
            }
            String dateFilter = intent.getStringExtra("dateFilter");
            if (dateFilter != null) {
                url.appendQueryParameter("Date", dateFilter);
            }
            url.appendQueryParameter("source", "android");
            Request request = new Request.Builder().url(url.build().toString()).build();
            // try-with-resources closes the response, and with it the body stream, even when
            // parsing throws.
            try (Response response = EventScribeApplication.sharedHttpClient.newCall(request).execute()) {
                // A non-2xx status is turned into an IOException, so it takes the same failure
                // path as a network error.
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("feed download: HTTP " + response.code());
                }
                // The body is parsed as a stream rather than read into a string first, so the
                // whole feed never has to sit in memory at once.
                InputStream inputStream = response.body().byteStream();
                XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                try {
                    // Turning off external entities stops the parser from loading files or URLs
                    // named in the feed's DOCTYPE.
                    xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException ignored) {
                    // the parser does not support turning these features off
                }
                XmlSyncHandler handler = new XmlSyncHandler(getApplicationContext(), conference, 1);
                // the feed form reads the account (likes) from subject, which its creator assigns
                handler.subject = EventScribeApplication.getAccountDetails();
                // The handler receives the parse events; once parse returns, its work on the feed
                // is done.
                xmlReader.setContentHandler(handler);
                xmlReader.parse(new InputSource(inputStream));
            }
            // This is posted only after parse returns and the response is closed; a throw anywhere
            // above skips it.
            EventBus.getDefault().post(new IndexValue(30));
        } catch (Exception e) {
            // Only Exception is caught, so an Error such as OutOfMemoryError escapes without any
            // bus event.
            EventBus.getDefault().post(new CountValue(30));
        }
    }
}
