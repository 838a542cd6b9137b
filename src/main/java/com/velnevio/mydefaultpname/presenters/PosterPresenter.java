/*
 * Adapts a PosterPresenterData to the BookmarkableItem interface the lists draw from. Every list
 * getter reads the wrapped data on each call, and bookmark calls go straight to it, so the wrapper
 * holds no state of its own. The fixed answers turn off file size, timestamp and continuation, and
 * turn on the icon, the bookmark and clicks. Whether the icon shows depends on the current config
 * at the moment it is asked.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.EventScribeApplication;

import java.io.Serializable;

import app.listable.BookmarkableItem;

/**
 * One poster presenter as the speaker lists show it: the PosterPresenterData row, headed by the
 * first letter of the last name, titled "Lastname, Firstname", with its photo and bookmark.
 */
public final class PosterPresenter implements BookmarkableItem, Serializable {
    private static final long serialVersionUID = 1L;

    public final PosterPresenterData presenterData;

    public PosterPresenter(PosterPresenterData presenterData) {
        this.presenterData = presenterData;
    }

    public PosterPresenterData getPresenterData() {
        return presenterData;
    }

    @Override
    public boolean continuable() {
        return false;
    }

    @Override
    public boolean hasIcon() {
        return true;
    }

    @Override
    public int getIconVisibility() {
        // 0 and 8 are View.VISIBLE and View.GONE.
        return EventScribeApplication.getConfigInfo().showPosterPresenters() ? 0 : 8;
    }

    @Override
    public String getIconURL() {
        String photo = presenterData.getPhoto();
        // An empty or missing photo gives "" rather than the bare URL prefix; a photo "a.jpg"
        // gives getPhotoUrl() followed directly by "a.jpg".
        return photo == null || photo.isEmpty() ? "" : presenterData.getPhotoUrl() + photo;
    }

    @Override
    public boolean hasFilesize() {
        return false;
    }

    @Override
    public String getFilesize() {
        return null;
    }

    @Override
    public boolean hasTimestamp() {
        return false;
    }

    @Override
    public String getTimestamp() {
        return null;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean hasBookmark() {
        return true;
    }

    @Override
    public void toggleBookmark(boolean bookmarked) {
        presenterData.toggleBookmark(bookmarked);
    }

    @Override
    public boolean isBookmarked() {
        return presenterData.isBookmarked();
    }

    @Override
    public String getHeader(int count) {
        String last = presenterData.getLn();
        // A null or empty last name gives an empty header.
        return last != null && last.length() >= 1 ? last.substring(0, 1) : "";
    }

    @Override
    public boolean hasSubhead(int count) {
        String org = presenterData.getOrg();
        return org != null && !org.isEmpty();
    }

    @Override
    public String getSubhead(int count) {
        return presenterData.getOrg();
    }

    @Override
    public String getTitle(int count) {
        String first = presenterData.getFn();
        // Without a first name, the title is the last name alone, which is null when the last name
        // is missing too.
        return first == null || first.isEmpty() ? presenterData.getLn() : presenterData.getLn() + ", " + first;
    }
}
