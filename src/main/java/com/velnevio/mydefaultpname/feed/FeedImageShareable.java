/*
 * Fits a feed post into ShareableImpl. The constructor copies the post's photo address and event
 * id, and getShareFile turns that address into a file through FileUtils.getFile on every call.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import java.io.File;

import app.storage.FileUtils;

/**
 * The photo of a feed post as a file to save, email or text: the image loader's cached copy of the
 * post's photo address.
 */
public class FeedImageShareable extends ShareableImpl {

    private final String photo;
    private final String appEventId;

    public FeedImageShareable(FeedData feedData) {
        this.photo = feedData.getPhoto();
        this.appEventId = feedData.getAppEventID();
    }

    @Override
    public boolean hasPhotoRoll() {
        // This is always true for a feed image, whatever the post holds.
        return true;
    }

    @Override
    public File getShareFile() {
        // The file is looked up again on each call, so it reflects the cache at that moment rather
        // than at construction.
        return FileUtils.getFile(photo);
    }

    @Override
    public String getAppEventId() {
        return appEventId;
    }
}
