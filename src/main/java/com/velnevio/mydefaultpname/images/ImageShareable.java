/*
 * Supplies the share texts and file for one image. The constructor reads the event's name, hashtag
 * and id from the Conference once, builds the captions and looks up the cached file; the overrides
 * then only return those values. Email subject, email body and Facebook text all share one
 * caption, and the tweet adds the hashtag.
 */
package com.velnevio.mydefaultpname.images;

import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.conference.Conference;

import java.io.File;

import z9.FileUtils;

/**
 * One image shown full size, as a file to save, email or text: the image loader's cached copy of
 * its address, titled with the event's name.
 */
public class ImageShareable extends ShareableImpl {

    private final String basicInfo;
    private final String tweetInfo;
    private final File shareFile;
    private final String eventId;

    public ImageShareable(String imageUri, Conference conference) {
        ConfigInfo config = conference.getConfig();
        this.eventId = conference.getEventId();
        this.basicInfo = config.getEventName() + " Photo";
        // Example: event name Expo and hashtag #expo give "Expo Photo #expo" followed by a space.
        this.tweetInfo = basicInfo + " " + config.getTwitterHashtag() + " ";
        // Looked up once here, so getShareFile returns whatever file the cache gave at
        // construction.
        this.shareFile = FileUtils.getCachedFile(imageUri);
    }

    @Override
    public String getEmailSubject() {
        return basicInfo;
    }

    @Override
    public String getEmailBody() {
        return basicInfo;
    }

    @Override
    public String getTweetExtra() {
        return tweetInfo;
    }

    @Override
    public String getFacebookExtra() {
        return basicInfo;
    }

    @Override
    public boolean hasPhotoRoll() {
        return true;
    }

    @Override
    public boolean hasFacebookImage() {
        return true;
    }

    @Override
    public File getShareFile() {
        return shareFile;
    }

    @Override
    public String getAppEventId() {
        return eventId;
    }
}
