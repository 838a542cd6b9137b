/*
 * Filters and shows the event's app users on a search screen. filter rewrites the shared
 * PresentationFilter query for the current text and bookmark state, runs it through the
 * AppUserDaoSource, sorts the users by last name and keeps them in results. createAdapter binds
 * those results, so it must run after filter. onItemSelected opens the tapped user.
 */
package app.filter;

import android.widget.ListAdapter;

import androidx.media3.common.BaseStore;

import app.cache.ImageCache;
import app.navigation.AppNavigator;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDaoSource;
import com.velnevio.mydefaultpname.appusers.AppUserSearchAdapter;
import com.velnevio.mydefaultpname.appusers.LastNameComparator;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import java.text.Collator;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The app user list by name: the event's shared users (not the signed-in account), matched by
 * name, organization or place and sorted by last name; a value picked in another list (city,
 * country, ...) arrives as its query. Tapping a user opens the user's details.
 */
public final class AppUserFilterList extends BaseFilterList {
    /** The users of the last filter call, which createAdapter binds. */
    public List results;

    public AppUserFilterList(Object menu, Conference conference, boolean bookmarkedOnly, BoostRoleChecker boostChecker) {
        super(menu, conference, bookmarkedOnly, boostChecker);
    }

    @Override
    public boolean isSearching() {
        return true;
    }

    @Override
    public boolean hasBookmark() {
        return true;
    }

    @Override
    public List filter(CharSequence constraint, BaseStore source, boolean bookmarksOnly) {
        PresentationFilter params = (PresentationFilter) presentationFilter;
        // The query persists across calls, so search text and the favorites flag are removed when
        // they no longer apply.
        if (bookmarksOnly || bookmarkedOnly) {
            // Either the caller's flag or the list's own bookmarkedOnly turns on the favourites
            // condition.
            params.putParam("bookmarked", "1");
        } else {
            ((HashMap) params.courseName).remove("bookmarked");
        }
        String[] fields = {"firstName", "lastName", "organization", "city", "state", "country"};
        for (String field : fields) {
            // When this check passes, text such as "smi" is set on firstName, lastName,
            // organization, city, state and country alike; otherwise all six conditions are
            // removed.
            if (com.bumptech.glide.d_2.y(constraint)) {
                params.putFieldParam(field, constraint.toString());
            } else {
                ((HashMap) params.fieldName).remove(field);
            }
        }
        // These conditions are written on every call, so they apply whatever the search text is.
        params.putParam("appEventID", (String) appEventId);
        params.putParam("shareStatus", "1");
        params.putSessionParam("accountID", EventScribeApplication.getConference().getAccount().getAccountID());
        params.putSessionParam("lastName", "");
        params.putSessionParam("firstName", "");
        List users = ((AppUserDaoSource) source).v(params);
        LastNameComparator comparator = new LastNameComparator(LastNameComparator.COMPARING_APP_USER);
        // A default-locale Collator orders names by that locale's rules, so accents and case sort
        // the way a reader expects rather than by raw character code.
        comparator.collator = Collator.getInstance();
        Collections.sort(users, comparator);
        // results is replaced on each call, so the next adapter shows this sorted list.
        results = users;
        return users;
    }

    @Override
    public ListAdapter createAdapter(BaseSearchActivity activity) {
        AppUserSearchAdapter userAdapter = new AppUserSearchAdapter(activity, R.layout.app_user_search_row);
        userAdapter.users = results;
        userAdapter.conference = conference;
        userAdapter.imageLoader = activity.imageLoaderHelper;
        userAdapter.configInfo = EventScribeApplication.getConfigInfo();
        ImageCache photoOptions = new ImageCache();
        // Photos are cached in memory and turned by their EXIF orientation.
        photoOptions.options = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true).build();
        userAdapter.photoOptions = photoOptions;
        adapter = userAdapter;
        return userAdapter;
    }

    @Override
    public void onItemSelected(BaseSearchActivity activity, int position) {
        // itemAt resolves the position, and the item there must be an AppUser.
        AppNavigator.openAppUserDetails(activity, (AppUser) itemAt(position));
    }
}
