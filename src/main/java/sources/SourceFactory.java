package sources;

import android.content.Context;

import app.filter.AppUserFilterList;
import app.filter.AttendeeFieldFilterList;
import app.filter.CityFilterList;
import app.menu2.ListFilter;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.conference.Conference;

import filtermenu.FilterMenu;

/**
 * Makes the app user search's lists by footer key (ConfigInfo.getAppUserFilterMap): "0" names,
 * "8" organizations, "4" cities, "2" states, "1" countries. A value picked in one of the value
 * lists opens the name list it gets from here.
 */
public final class SourceFactory implements FilterMenu {
    public final Context context;
    public final boolean favoritesOnly;
    public final BoostRoleChecker boostChecker;
    public final Conference conference;

    public SourceFactory(Context context, boolean favoritesOnly, BoostRoleChecker boostChecker) {
        this.context = context;
        this.favoritesOnly = favoritesOnly;
        this.boostChecker = boostChecker;
        this.conference = EventScribeApplication.getConference();
    }

    /** A new list for the footer key; an unknown key gives the name list. */
    public ListFilter createSource(String key) {
        switch (key) {
            case "8":
                return new AttendeeFieldFilterList(this, conference, favoritesOnly, boostChecker, 1);
            case "4":
                return new CityFilterList(this, conference, favoritesOnly, boostChecker);
            case "2":
                return new AttendeeFieldFilterList(this, conference, favoritesOnly, boostChecker, 2);
            case "1":
                return new AttendeeFieldFilterList(this, conference, favoritesOnly, boostChecker, 0);
            default:
                return new AppUserFilterList(this, conference, favoritesOnly, boostChecker);
        }
    }

    /** The list for the key, as the value lists ask for the name list ("0"). */
    @Override
    public ListFilter getFilter(String key) {
        return createSource(key);
    }
}
