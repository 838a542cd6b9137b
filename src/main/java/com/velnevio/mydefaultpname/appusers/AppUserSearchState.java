/*
 * Carries an AppUser list and an image loader on top of ItemArrayAdapter, as public fields that
 * callers set.
 */
package com.velnevio.mydefaultpname.appusers;

import app.ui.adapters.ItemArrayAdapter;
import app.images.ImageLoaderHelper;

import java.util.ArrayList;

public final class AppUserSearchState extends ItemArrayAdapter {

    public ArrayList<AppUser> appUsers;
    public ImageLoaderHelper imageLoader;

}
