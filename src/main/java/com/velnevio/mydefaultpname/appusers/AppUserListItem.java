/*
 * Wraps one AppUser as a ListItem for a conference list, mapping its name, photo and organization
 * onto the base class's category, speaker and time values. bind makes a fresh item for another
 * AppUser that keeps this item's conference and flags. The view type and the document check both
 * depend on flag 33554432 and on d_2.y accepting the photo.
 */
package com.velnevio.mydefaultpname.appusers;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.conference.Conference;

import app.listable.ListItem;

public final class AppUserListItem extends ListItem {

    public final AppUser appUser;

    public AppUserListItem(AppUser appUser, Conference conference, int index) {
        super(index, conference);
        this.appUser = appUser;
    }

    @Override
    public final ListItem bind(Object item) {
        // The flags value goes in as the new item's index argument, so the copy is built from this
        // item's flag bits.
        return new AppUserListItem((AppUser) item, conference, flags);
    }

    @Override
    public final String getCategory() {
        String title;
        // Example: last 'Ng' with an empty first name gives 'Ng', while both set gives 'Ng, Ann';
        // the comma appears only when both names are non-empty, and a null name throws
        // NullPointerException here.
        if (appUser.getLastName().equals("") || appUser.getFirstName().equals("")) {
            title = appUser.getLastName() + appUser.getFirstName();
        } else {
            title = appUser.getLastName() + ", " + appUser.getFirstName();
        }
        return title;
    }

    @Override
    public final CharSequence getSpannedTitle() {
        return null;
    }

    @Override
    public final String getLocation() {
        return "";
    }

    @Override
    public final String getSpeaker() {
        return appUser.getPhoto();
    }

    @Override
    public final String getTime() {
        return appUser.getOrganization();
    }

    @Override
    public final void toggleBookmark() {

    }

    @Override
    public final boolean isDocumentItem() {
        return hasFlag(33554432) &&
                d_2.y(appUser.getPhoto());
    }

    @Override
    public final boolean isDocumentAttached() {
        return d_2.y(appUser.getOrganization());
    }

    @Override
    public final int getViewType() {
        // Uses the same test as isDocumentItem, returning 4 for a row with a photo and 8 for any
        // other row.
        if (hasFlag(33554432) && d_2.y(appUser.getPhoto())) {
            return 4;
        } else {
            return 8;
        }
    }

}
