/*
 * Adapts one AppInfo to the ListItem row accessors: bind stores the item, and the getters read the
 * event's name, cover and date from it.
 */
package app.appinfo;

import app.listable.ListItem;
import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.apps.AppInfo;

/**
 * Content manager row for one downloaded event: its cover, its name and its dates.
 */
public final class AppInfoItem extends ListItem {

    public AppInfo appInfo;

    public AppInfoItem(int flags) {
        super(flags);
    }

    @Override
    public final ListItem bind(Object item) {
        // bind must run before any getter; until then appInfo is null and the getters throw.
        appInfo = (AppInfo) item;
        return this;
    }

    @Override
    public final String getCategory() {
        return appInfo.getEventName();
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final String getSpeaker() {
        // The cover image's URL is handed out through ListItem's speaker accessor.
        return appInfo.getEventAlbumCover();
    }

    @Override
    public final String getTime() {
        // A missing date becomes an empty string, so callers never get null here.
        return appInfo.getEventDate() == null ? "" : appInfo.getEventDate();
    }

}
