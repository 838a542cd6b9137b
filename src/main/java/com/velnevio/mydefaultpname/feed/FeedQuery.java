/*
 * Describes one feed download for a conference. getDownloadUrl builds the request from the
 * conference, the signed-in account and the optional channel and date. getXmlHandler supplies the
 * parser that turns the reply into stored records, and onDownloaded runs after a successful
 * download. The ConferenceDownloader base drives the download and calls these hooks. The only
 * shared state is the conference inherited from that base and the three final request fields.
 */
package com.velnevio.mydefaultpname.feed;

import android.net.Uri;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.XmlSyncHandler;
import com.velnevio.mydefaultpname.conference.Conference;

import conferences.ConferenceDownloader;

import org.greenrobot.eventbus.EventBus;
import org.xml.sax.helpers.DefaultHandler;

import app.model.IndexValue;

/**
 * Sync step that downloads one channel of the activity feed (optionally one day only) and stores
 * its posts, like FeedDownloadService does for a single request. When postResult is set, a
 * finished download is announced on the EventBus as IndexValue(30).
 */
public final class FeedQuery extends ConferenceDownloader {
    public final String channelId;
    public final String dateFilter;
    public final boolean postResult;

    public FeedQuery(Conference conference, String channelId, String dateFilter, boolean postResult) {
        super(conference);
        this.channelId = channelId;
        this.dateFilter = dateFilter;
        this.postResult = postResult;
    }

    /**
     * Only the conference is required, because getDownloadUrl and getXmlHandler both dereference
     * it; channelId and dateFilter may be null.
     */
    @Override
    public boolean isReady() {
        return conference != null;
    }

    @Override
    public String getDownloadUrl() {
        Uri.Builder url = Uri.parse(getServerUrl2() + FeedDownloadService.FEED_PATH).buildUpon()
                .appendQueryParameter("EventID", conference.getEventId())
                .appendQueryParameter("ClientID", conference.getClientId())
                .appendQueryParameter("AccountID", EventScribeApplication.getAccountDetails().getAccountID());
        // Optional filters are added only when set. With channelId and dateFilter both null the
        // query is EventID=e&ClientID=c&AccountID=a&source=android, and a channelId of "7" inserts
        // &Channel=7 just before source.
        if (channelId != null) {
            url.appendQueryParameter("Channel", channelId);
        }
        if (dateFilter != null) {
            url.appendQueryParameter("Date", dateFilter);
        }
        url.appendQueryParameter("source", "android");
        return url.build().toString();
    }

    @Override
    public DefaultHandler getXmlHandler() {
        XmlSyncHandler handler = new XmlSyncHandler(EventScribeApplication.instance, conference, 1);
        // the feed form reads the account (likes) from subject, which its creator assigns
        handler.subject = EventScribeApplication.getAccountDetails();
        return handler;
    }

    @Override
    public void onDownloaded() {
        if (postResult) {
            EventBus.getDefault().post(new IndexValue(30));
        }
    }
}
