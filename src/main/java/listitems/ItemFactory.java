/*
 * Turns a raw list object into a displayable ListItem, choosing the item class and the cast from
 * the kind fixed at construction. The flags and conference given to the constructor are passed on
 * to the items it makes, and each bind call returns a new item rather than this factory. Kinds 0
 * to 4 handle photos, players, attendees, app info and WhoData, and any other kind treats the
 * object as BoothData.
 */
package listitems;

import app.listable.ListItem;
import app.appinfo.AppInfoItem;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents.BrowseItem;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.velnevio.mydefaultpname.galnomex.WhoData;
import app.links.LinkItem;

public final class ItemFactory extends ListItem {

    public final int kind;

	public ItemFactory(int flags, int kind, Conference conference) {
		super(flags, conference);
        this.kind = kind;
	}

    @Override
    public final ListItem bind(Object item) {
        switch (kind) {
            case 0: {
                PhotoData p = (PhotoData) item;
                PhotoItem i = new PhotoItem(flags);
                i.photo = p;
                return i;
            }
            case 1: {
                PlayerData p = (PlayerData) item;
                LinkItem i = new LinkItem(flags, conference);
                i.label = null;
                i.player = p;

                // The label is the 14th "@@@"-separated entry of the tasks text
                String name = "";
                String[] stringArray = conference.getConfig().getTasksText().split("@@@");
                // Fewer than 14 entries throws ArrayIndexOutOfBoundsException, which is caught, so
                // the label stays the empty string; for example, "a@@@b" splits into 2 entries.
                try {
                    name = stringArray[13].trim();
                } catch (Exception ignored) {
                }

                i.label = name;
                return i;
            }
            case 2: {
                AttendeeData a = (AttendeeData) item;
                return new BrowseItem(a, conference, flags, 8);
            }
            case 3: {
                AppInfo a = (AppInfo) item;
                AppInfoItem i = new AppInfoItem(flags);
                i.appInfo = a;
                return i;
            }
            case 4: {
                WhoData w = (WhoData) item;
                return new BrowseItem(w, conference, flags, 9);
            }
        }
        // Reached for any kind outside 0 to 4, and the cast throws if the object is not BoothData.
        BoothData b = (BoothData) item;
        BrowseItem i = new BrowseItem(flags, 11, conference);
        i.setItem(b);
        return i;
    }
}
