package io.getstream.chat.android.offline.repository.domain.syncState.internal;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUserDaoSource;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presenters.LeadEntityDecorator;
import com.velnevio.mydefaultpname.presenters.PresenterPhotoBinder;
import com.velnevio.mydefaultpname.presenters.PresenterTextBinder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.binding.HiddenViewBinder;
import app.binding.RowConfig;
import app.cache.ImageCache;
import app.images.ImageLoaderHelper;
import app.menu.DatabaseHelper;
import app.menu3.ActionState;
import app.navigation.AppNavigator;
import app.schedule.SecondaryMenuView;
import app.webview2.AccountUpdaterWorkRequestBuilder;
import app.webview2.AnalyticsTracker;
import data.DataProvider;
import webview.UrlChecker;

/**
 * One object for several jobs, chosen by the kind it is built with:
 * 9 the tap handler of home screen tiles and More Info actions (W): a sponsor screen shows first, the tap is reported, a web
 *   link opens, and any other action runs as the secondary-menu button of the same action code;
 * 4 the row set-up of speaker lists (M): name coloured by VIP status, photo when the event shows
 *   speaker photos;
 * 13 the universal search's app user section (fields c, e, f, h_2, j, then l());
 * 3 the feed search's "my posts" source (get()).
 */
public final class b_2 implements DataProvider {

    public final int kind;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h_2;
    public Object i;
    public Object j;

    /** Kind 13, filled in field by field. */
    public b_2(int kind) {
        this.kind = kind;
    }

    /** Kind 9: the screen, the holder of its conference, the account, the tap tracker, the config. */
    public b_2(Activity activity, AccountUpdaterWorkRequestBuilder conferenceHolder, AccountDetails account,
               AnalyticsTracker tracker, ConfigInfo config, int kind) {
        this.kind = kind;
        this.b = activity;
        this.c = conferenceHolder;
        this.f = account;
        this.d = tracker;
        this.e = config;
    }

    /** Kind 4: the config, the viewer's boost roles, the image loader and options, the conference. */
    public b_2(ConfigInfo config, Object boostRoles, ImageLoaderHelper imageLoader, ImageCache imageOptions,
               Conference conference, int kind) {
        this.kind = kind;
        this.b = config;
        this.c = boostRoles;
        this.d = imageLoader;
        this.e = imageOptions;
        this.g = conference;
    }

    /** Kind 3: the feed table, the users, the event, the channel (null for all) and the account. */
    public b_2(DatabaseHelper feedHelper, AppUserDaoSource users, String eventId, String channelId,
               String accountId, int kind) {
        this.kind = kind;
        this.b = feedHelper;
        this.e = users;
        this.f = eventId;
        this.g = channelId;
        this.i = accountId;
    }

    // Tile taps (kind 9)

    /**
     * Reports the tap, then opens the tile's web link (outside the app when the tile says so or
     * the address must open externally); without a link, the tile's action code runs as the
     * secondary-menu button of that code would.
     */
    public final void W(HomeScreenWidget widget) {
        Activity activity = (Activity) b;
        // A tile with a sponsor screen shows it first; the screen then taps the tile without it.
        if (widget.getScreen() != null) {
            activity.startActivity(new Intent(activity, com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenActivity.class)
                    .putExtra("homeScreenWidgetId", (long) widget.getInternalId()));
            return;
        }
        if (d != null) {
            ((AnalyticsTracker) d).trackWidget(widget.getId());
        }
        String webLink = widget.getWebLink();
        if (com.bumptech.glide.d_2.y(webLink)) {
            if (Boolean.TRUE.equals(widget.getExternalLink()) || UrlChecker.opensExternally(webLink)) {
                AppNavigator.openLink(activity, webLink);
            } else {
                Intent intent = new Intent(activity, WebviewActivity.class);
                intent.putExtra("webviewUrl", webLink);
                activity.startActivity(intent);
            }
            return;
        }
        SecondaryMenuButton button = new SecondaryMenuButton();
        button.setId(String.valueOf(widget.getId()));
        button.setAction(widget.getAction());
        button.setHeading(widget.getAccessibilityLabel());
        button.setAccessibilityLabel(widget.getAccessibilityLabel());
        button.setAccessLevel(widget.getAccessLevel());
        button.setAccessLevelErrorMessage(widget.getAccessLevelErrMsg());
        button.setPopUpStyle(parseInt(widget.getPopUpStyle()));
        button.setPopUpTitle(widget.getPopUpTitle());
        button.setPopUpBody(widget.getPopUpBody());

        Conference conference = (Conference) ((AccountUpdaterWorkRequestBuilder) c).first;
        // No account on the state: the tile's own listener has checked its access level, so the
        // button's unlock-code and availability wrapper is left out.
        ActionState state = new ActionState(activity);
        state.conference = conference;
        state.menu = new SecondaryMenuJson();
        SecondaryMenuView menu = new SecondaryMenuView();
        menu.activity = activity;
        menu.conference = conference;
        menu.compact = true;
        menu.menuData = state;
        menu.buttonContainer = new LinearLayout(activity);
        menu.addButton(button);
        menu.buttonContainer.getChildAt(0).performClick();
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    // Speaker rows (kind 4)

    public final RowConfig M() {
        RowConfig config = new RowConfig();
        config.layoutRes = R.layout.recycler_row;
        config.primaryBinder = new PresenterTextBinder(new LeadEntityDecorator());
        if (((ConfigInfo) b).showSpeakerPhotos()) {
            config.tertiaryBinder = new PresenterPhotoBinder((ImageLoaderHelper) d, (ImageCache) e);
        } else {
            config.tertiaryBinder = new HiddenViewBinder();
        }
        return config;
    }

    // Universal search, app users (kind 13)

    /**
     * The event's shared app users whose name, organization or place contains the text (c is the
     * query, e the users, f the event id, h_2 the text), by last and first name.
     */
    public final List<Object> l() {
        PresentationFilter query = (PresentationFilter) c;
        query.reset();
        query.putParam("appEventID", (String) f);
        query.putParam("shareStatus", "1");
        CharSequence text = (CharSequence) h_2;
        if (com.bumptech.glide.d_2.y(text)) {
            for (String field : new String[] {"firstName", "lastName", "organization", "city", "state", "country"}) {
                query.putFieldParam(field, text.toString().trim());
            }
        }
        query.orderBy = "lastName, firstName COLLATE NOCASE";
        return new ArrayList<Object>(((AppUserDaoSource) e).v(query));
    }

    // Feed search, my posts (kind 3)

    /** The account's posts of the event (in the channel, when one is set), newest first. */
    @Override
    public Object get() {
        @SuppressWarnings("unchecked")
        Dao<FeedData, String> dao = (Dao<FeedData, String>) ((DatabaseHelper) b).getDao();
        try {
            Where<FeedData, String> where = dao.queryBuilder().orderBy("timeMills", false).where()
                    .eq("appEventID", new SelectArg(f)).and().eq("accountId", new SelectArg(i));
            if (g != null) {
                where.and().eq("channel", new SelectArg(g));
            }
            return where.query();
        } catch (SQLException ex) {
            return new ArrayList<FeedData>();
        }
    }
}
