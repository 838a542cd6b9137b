package app.login2;

import com.velnevio.mydefaultpname.apps.AppInfo;

import app.listable.ListItem;

/**
 * Presents an AppInfo as a list row: bind() stores the item and returns this, and each getter
 * reads from it; calling a getter before bind() throws NullPointerException.
 */
public final class AppInfoItem extends ListItem {
    public AppInfo appInfo;

    @Override
    public final ListItem bind(Object item) {
        appInfo = (AppInfo) item;
        return this;
    }

    @Override
    public final String getSpeaker() {
        return this.appInfo.getEventAlbumCover();
    }

    @Override
    public final String getTime() {
        return this.appInfo.getEventDate();
    }

    @Override
    public final String getCategory() {
        // An event name of "Expo" becomes "<b>Expo</b>", so the row shows it in bold.
        return "<b>" + this.appInfo.getEventName() + "</b>";
    }

    public AppInfoItem(int type) {
        super(type);
    }
}
