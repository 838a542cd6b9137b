/*
 * Mutable holder of public fields that a menu action reads from. Only the Activity is fixed at
 * construction; every other field is assigned afterwards by callers. Object fields start as null
 * (some set explicitly, the rest by default), rank starts at 0 and enabled at false, so readers
 * must check for null before use. No code here validates or links the fields, so which ones are
 * filled together is up to whoever fills them.
 */
package app.menu3;

import android.app.Activity;

import app.person.PersonProfile;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.schedules.ScheduleData;

/**
 * Holds the data a menu action is built from.
 */
public final class ActionState {

	public SecondaryMenuJson menu = null;
	/**
	 * Set once by the constructor and never reassigned; it is the only field a caller must supply.
	 */
	public final Activity activity;
	public app.schedule.MenuItemState info = null;
	public app.bookmark.BookmarkState account = null;
	public Conference conference = null;
	public app.schedule.Refreshable session = null;
	public Presentation presentation = null;
	public BoothData booth = null;
	public PosterData poster = null;
	public int rank;
	public String userName = null;
	public String userEmail = null;
	public app.schedule.ActionHandler action = null;
	public AccountDetails accountDetails = null;
	public String label = null;
	public SecondaryMenuButton menuButton = null;
	public boolean enabled;
	public PosterPresenterData posterPresenter;
	public Presenter presenter;
	public String subject;
	public String body;
	public ScheduleData schedule = null;
	public app.webview2.AnalyticsTracker sponsor;
	public PersonProfile ticket;
	public String location;
	public ShareableImpl shareable;

	public ActionState(Activity activity) {
		this.activity = activity;
	}
}
