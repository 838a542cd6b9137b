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
import parts.EventFixture;

/** Job 92: the people hub's app users row opens the directory, which lists the users who share their profile, not me and not the unshared. */
@RunWith(RobolectricTestRunner.class)
public class AppUserSearchTest {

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
        db.daoFor(AppUser.class).create(user(EventFixture.ACCOUNT, "My", "Self", "1"));
        android.content.Intent intent = PeopleHome.open(PeopleHome.hub(app), "App users");
        assertEquals(AppUserSearchActivity.class.getName(), intent.getComponent().getClassName());
        AppUserSearchActivity activity = Robolectric.buildActivity(AppUserSearchActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ListAdapter list = activity.getDataAdapter();
        assertEquals(2, list.getCount());
        assertEquals("Baker", ((AppUser) list.getItem(0)).getLastName());
        assertEquals("Young", ((AppUser) list.getItem(1)).getLastName());

        // A tap on Baker's row opens his details.
        org.robolectric.Shadows.shadowOf(activity.getListView()).performItemClick(0);
        android.content.Intent details = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity.class.getName(), details.getComponent().getClassName());
        android.app.Activity shown = Robolectric.buildActivity(com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity.class, details).setup().get();
        AttendeeSearchTest.settle();
        String texts = String.join("|", parts.leads.LeadListTest.texts(shown.getWindow().getDecorView()));
        org.junit.Assert.assertTrue(texts, texts.contains("Baker"));
    }

    /** The user's page's "add contact" menu button (action 89) saves him to the phone's contacts once; a second tap is refused. */
    @Test
    public void addContactFromTheUsersMenuSavesHimOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventFixture f = PeopleHome.event(app);
        f.config.setAppUserJson(PeopleHome.CONTACT_MENU);
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(app);
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).update(f.config);
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        db.daoFor(AppUser.class).create(user("U2", "Adam", "Baker", "1"));
        AppUserSearchActivity list = Robolectric.buildActivity(AppUserSearchActivity.class, PeopleHome.open(PeopleHome.hub(app), "App users")).setup().get();
        AttendeeSearchTest.settle();
        org.robolectric.Shadows.shadowOf(list.getListView()).performItemClick(0);
        android.content.Intent details = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        android.app.Activity page = Robolectric.buildActivity(com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity.class, details).setup().get();
        AttendeeSearchTest.settle();
        assertEquals("Contact Added", PeopleHome.addContact(page));
        assertEquals("1", ((AppUser) db.daoFor(AppUser.class).queryForId("U2")).getAddedToContacts());
        assertEquals("Contact has already been added.", PeopleHome.addContact(page));
    }
}
