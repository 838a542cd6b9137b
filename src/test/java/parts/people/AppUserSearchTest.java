/*
 * Checks the app-user directory reached from the people hub. `user` builds rows for the fixture
 * event, and each test stores them through the DAO before opening the directory by the hub's "App
 * users" entry. After pumping the main looper, the tests read the activity's data adapter, tap
 * rows and follow the started intents into the details and sharing screens. One test switches to
 * the city list, picks a city and re-runs the kept previous source to check the user list stays
 * restricted. Another appends a share button to the user page's menu JSON and checks contact
 * saving and the contact card's e-mail subject.
 */
package parts.people;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.ui.AppUserSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.database.EventDatabaseHelper;
import parts.HomeScreen;
import parts.EventFixture;

/** The people hub's app users row opens the directory, which lists the users who share their profile, not me and not the unshared. */
@RunWith(RobolectricTestRunner.class)
public class AppUserSearchTest {

    /**
     * Builds an unsaved user; the caller stores it. The share status passes through unchanged, and
     * city is left for callers to set.
     */
    static AppUser user(String id, String first, String last, String share) {
        AppUser u = new AppUser();
        u.setAccountID(id);
        u.setAppEventID(EventFixture.EVENT);
        u.setAppClientID(EventFixture.CLIENT);
        u.setFirstName(first);
        u.setLastName(last);
        u.setShareStatus(share);
        // The feed gives every social link and the photo, empty when the user has none.
        u.setFacebook("");
        u.setTwitter("");
        u.setBlog("");
        u.setWebsite("https://baker.example");
        u.setLinkedIn("");
        u.setPhoto("");
        u.setOrganization("Acme");
        return u;
    }

    @Test
    public void sharedUsersButNotMeAreListedByLastName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PeopleHome.event(app);
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(app);
        db.daoFor(AppUser.class).create(user("U1", "Zoe", "Young", "1"));
        db.daoFor(AppUser.class).create(user("U2", "Adam", "Baker", "1"));
        db.daoFor(AppUser.class).create(user("U3", "Hid", "Den", "0"));
        // Uses the fixture's own account id, so this row stands for the current user.
        db.daoFor(AppUser.class).create(user(EventFixture.ACCOUNT, "My", "Self", "1"));
        android.content.Intent intent = PeopleHome.open(PeopleHome.hub(app), "App users");
        assertEquals(AppUserSearchActivity.class.getName(), intent.getComponent().getClassName());
        AppUserSearchActivity activity = Robolectric.buildActivity(AppUserSearchActivity.class, intent).setup().get();
        // 20 rounds of idling plus 100 ms sleeps, about two seconds, for the list to load.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ListAdapter list = activity.getDataAdapter();
        // Of four users, the unshared U3 and the own account are left out, leaving 2.
        assertEquals(2, list.getCount());
        // Baker comes first although Young was stored first, so the order comes from last name,
        // not insertion.
        assertEquals("Baker", ((AppUser) list.getItem(0)).getLastName());
        assertEquals("Young", ((AppUser) list.getItem(1)).getLastName());

        // A tap on Baker's row opens his details.
        org.robolectric.Shadows.shadowOf(activity.getListView()).performItemClick(0);
        android.content.Intent details = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity.class.getName(), details.getComponent().getClassName());
        android.app.Activity shown = Robolectric.buildActivity(com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity.class, details).setup().get();
        AttendeeSearchTest.settle();
        // Joined with "|" so a failed check prints every text on the page.
        String texts = String.join("|", HomeScreen.texts(shown.getWindow().getDecorView()));
        org.junit.Assert.assertTrue(texts, texts.contains("Baker"));
    }

    /** A picked city keeps the user list to that city, also after the city list is filtered again. */
    @Test
    public void pickedCityStaysTheUserListsRestrictionWhenTheCityListIsFilteredAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PeopleHome.event(app);
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(app);
        AppUser young = user("U1", "Zoe", "Young", "1");
        young.setCity("Dayton");
        db.daoFor(AppUser.class).create(young);
        AppUser baker = user("U2", "Adam", "Baker", "1");
        baker.setCity("Akron");
        db.daoFor(AppUser.class).create(baker);
        AppUserSearchActivity activity = Robolectric.buildActivity(AppUserSearchActivity.class, PeopleHome.open(PeopleHome.hub(app), "App users")).setup().get();
        AttendeeSearchTest.settle();
        // After this tap the adapter holds city strings, which the scan below relies on.
        activity.getWindow().getDecorView().findViewWithTag("4").performClick();
        AttendeeSearchTest.settle();
        ListAdapter cities = activity.getDataAdapter();
        int akron = 0;
        while (!"Akron".equals(cities.getItem(akron))) akron++;
        org.robolectric.Shadows.shadowOf(activity.getListView()).performItemClick(akron);
        AttendeeSearchTest.settle();

        // The kept city list is filtered again; the attached user list still lists Akron only.
        activity.previousSource.filter(null, activity.userStore, false);
        // Only Baker lives in Akron, so exactly one user is expected.
        java.util.List users = activity.currentSource.filter(null, activity.userStore, false);
        assertEquals(1, users.size());
        assertEquals("Baker", ((AppUser) users.get(0)).getLastName());
    }

    /** The user's page's menu: "add contact" (action 89) saves him to the phone's contacts once, a second tap is refused; "share" (97) sends his contact card. */
    @Test
    public void contactAndContactCardFromTheUsersMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventFixture f = PeopleHome.event(app);
        // `replace` changes every "}]}" in the menu string into the share button entry followed by
        // the same closing, appending it as the last button.
        f.config.setAppUserJson(PeopleHome.CONTACT_MENU.replace("}]}", "},{\"id\":\"c2\",\"action\":97,\"heading\":\"Share\","
                + "\"accessibilityLabel\":\"Share\",\"accessLevel\":\"Standard\",\"accessLevelErrorMessage\":\"\",\"unlockCodeErrMsg\":\"\"}]}"));
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(app);
        // The changed config is stored, then the cache is cleared so the details page reads it.
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(f.config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        db.daoFor(AppUser.class).create(user("U2", "Adam", "Baker", "1"));
        AppUserSearchActivity list = Robolectric.buildActivity(AppUserSearchActivity.class, PeopleHome.open(PeopleHome.hub(app), "App users")).setup().get();
        AttendeeSearchTest.settle();
        org.robolectric.Shadows.shadowOf(list.getListView()).performItemClick(0);
        android.content.Intent details = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        android.app.Activity page = Robolectric.buildActivity(com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity.class, details).setup().get();
        AttendeeSearchTest.settle();
        // The first add reports success and sets the stored user's `addedToContacts` to "1".
        assertEquals("Contact Added", PeopleHome.addContact(page));
        assertEquals("1", ((AppUser) db.daoFor(AppUser.class).queryForId("U2")).getAddedToContacts());
        assertEquals("Contact has already been added.", PeopleHome.addContact(page));

        // Its menu's share button offers his contact card, by email among others.
        java.util.ArrayList<android.view.View> share = new java.util.ArrayList<>();
        // The share button is found by its content description matching the share string.
        page.getWindow().getDecorView().findViewsWithText(share, page.getString(com.velnevio.avacme.R.string.share),
                android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        share.get(0).performClick();
        // The start is read from the application's record of started activities.
        android.content.Intent card = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(com.velnevio.mydefaultpname.bitly.ShareableActivity.class.getName(), card.getComponent().getClassName());
        android.app.Activity sharing = Robolectric.buildActivity(com.velnevio.mydefaultpname.bitly.ShareableActivity.class, card).setup().get();
        sharing.findViewById(com.velnevio.avacme.R.id.share_email).performClick();
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(sharing).getNextStartedActivity();
        // The chooser wraps the real e-mail intent in its `EXTRA_INTENT` extra.
        android.content.Intent email = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        // The subject is the event name, ": ", then the user's first and last name.
        assertEquals(f.config.getEventName() + ": Adam Baker", email.getStringExtra(android.content.Intent.EXTRA_SUBJECT));
    }
}
