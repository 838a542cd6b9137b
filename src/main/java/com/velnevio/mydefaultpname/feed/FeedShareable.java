/*
 * Copies the text, photo path, server id and event id out of a FeedData at construction, so later
 * changes to that FeedData do not reach the share content. Each getter then assembles one
 * channel's text from these copies.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import java.io.File;

import app.storage.FileUtils;

/**
 * Share content for one activity feed post: its text with the event's name and address, and its
 * photo when it has one.
 */
public class FeedShareable extends ShareableImpl {

    private final String text;
    private final String photo;
    private final String serverId;
    private final String appEventId;
    private final String eventName;
    private final String eventUrl;

    public FeedShareable(FeedData feedData, String eventName, String eventUrl) {
        this.text = feedData.getText();
        this.photo = feedData.getPhoto();
        this.serverId = feedData.getServerId();
        this.appEventId = feedData.getAppEventID();
        this.eventName = eventName;
        this.eventUrl = eventUrl;
    }

    @Override
    public String getEmailSubject() {
        return eventName;
    }

    @Override
    public String getEmailBody() {
        // With text "Hi", eventName "Expo" and eventUrl "u", the body is "Hi", a blank line, then
        // "Expo u"; the tweet form below would be "Hi u".
        return text + "\n\n" + eventName + " " + eventUrl;
    }

    @Override
    public String getTweetExtra() {
        return text + " " + eventUrl;
    }

    @Override
    public String getFacebookExtra() {
        return text;
    }

    @Override
    public boolean hasPhotoRoll() {
        // A non-empty photo path turns on both the photo roll and the Facebook image, and
        // getShareFile resolves that same path.
        return photo.length() > 0;
    }

    @Override
    public boolean hasFacebookImage() {
        return photo.length() > 0;
    }

    @Override
    public File getShareFile() {
        return FileUtils.getFile(photo);
    }

    @Override
    public String getDataId() {
        return serverId;
    }

    @Override
    public String getDataType() {
        return "notAvailable";
    }

    @Override
    public String getAppEventId() {
        return appEventId;
    }
}
