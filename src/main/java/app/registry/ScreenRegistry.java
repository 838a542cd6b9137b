package app.registry;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.BookmarkUpdater;
import com.velnevio.mydefaultpname.appusers.AppUserDaoSource;
import com.velnevio.mydefaultpname.presenters.PresenterSource;

import app.booths.BoothSearchStore;
import app.booths.BoothSyncCallback;
import app.menu.DatabaseHelper;
import app.sync2.TeamMemberBookmarkCallback;

import java.util.HashMap;

/**
 * Static table of bookmark/sync callbacks keyed by content type, filled once when the class is
 * first loaded.
 */
public abstract class ScreenRegistry {
  public static final HashMap screens;

  static {
    // Initial capacity 10 matches the ten keys put below, so the map is not resized during setup.
    HashMap callbacks = new HashMap(10);
    screens = callbacks;
    callbacks.put("pres", new com.velnevio.mydefaultpname.presentations.BookmarkUpdater());
    // Both booth callbacks get their own data source instance rather than sharing one.
    BoothSyncCallback callback = new BoothSyncCallback(0);
    callback.store = new BoothSearchStore(EventScribeApplication.instance);
    callbacks.put("ex", callback);
    PresenterSource presenter = new PresenterSource(0);
    callbacks.put("presenter", presenter);
    PresenterSource poster = new PresenterSource(1);
    callbacks.put("posterpresenter", poster);
    BookmarkUpdater posters = new BookmarkUpdater(1);
    // The integer passed to DatabaseHelper selects its behaviour; the same value 17 is used for
    // both team member callbacks below.
    posters.dataSource = new DatabaseHelper((Context) EventScribeApplication.instance, 11);
    callbacks.put("posters", posters);
    PresenterSource whos = new PresenterSource(2);
    callbacks.put("galnomex", whos);
    BoothSyncCallback view = new BoothSyncCallback(1);
    view.store = new BoothSearchStore(EventScribeApplication.instance);
    callbacks.put("exv", view);
    BookmarkUpdater users = new BookmarkUpdater(0);
    users.dataSource = new AppUserDaoSource(EventScribeApplication.instance);
    callbacks.put("appusers", users);
    TeamMemberBookmarkCallback team = new TeamMemberBookmarkCallback(0);
    team.repository = new DatabaseHelper((Context) EventScribeApplication.instance, 17);
    callbacks.put("teammembers", team);
    TeamMemberBookmarkCallback check = new TeamMemberBookmarkCallback(1);
    check.repository = new DatabaseHelper((Context) EventScribeApplication.instance, 17);
    callbacks.put("checkInsPres", check);
  }
}
