package parts.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.messages.MessageSearchActivity;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.database.EventDatabaseHelper;
import parts.EventFixture;
import parts.HomeScreen;

import static org.robolectric.Shadows.shadowOf;

/** The feed screens' flows (messages, news, photos, social, the activity feed), each started as its screen is opened, with a chosen, logged-in event. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    /**
     * Loaded again before every test; HomeScreen.reach needs it to build each screen's intent.
     */
    private EventFixture event;
    private EventDatabaseHelper db;

    /**
     * Runs before each test, so every test begins from the fixture's event; the helper is fetched
     * after the fixture loads, from the same application.
     */
    @Before
    public void event() throws Exception {
        event = EventFixture.load(RuntimeEnvironment.getApplication());
        db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The home's messages button lists the event's stored messages, newest first. */
    @Test
    public void messageScreenListsTheEventsMessages() throws Exception {
        // An UpdateBuilder with no where clause updates every config row, turning on notifications
        // and setting the "@@@"-joined labels.
        com.j256.ormlite.stmt.UpdateBuilder<com.velnevio.mydefaultpname.config.ConfigInfo, ?> labels =
                db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).updateBuilder();
        labels.updateColumnValue("labels", "Messages@@@Notifications").updateColumnValue("notifications", "1").update();
        // Dropped so that the screen reads the config just written instead of a copy held by the
        // application.
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        db.daoFor(MessageData.class).create(message("m1", "Keynote moved", "1700000000"));
        // m2 is sent 3600 seconds after m1, so a newest-first list puts m2 at index 0, which the
        // assertion below checks.
        db.daoFor(MessageData.class).create(message("m2", "Lunch is served", "1700003600"));
        MessageSearchActivity screen = Robolectric.buildActivity(MessageSearchActivity.class,
                HomeScreen.reach(event, 56, MessageSearchActivity.class)).setup().get();
        // Tests for null before the count, so the wait keeps polling while the adapter is not yet
        // set.
        HomeScreen.waitFor(() -> screen.getDataAdapter() != null && screen.getDataAdapter().getCount() == 2);
        ListAdapter list = screen.getDataAdapter();
        assertNotNull(list);
        assertEquals(2, list.getCount());
        assertEquals("Lunch is served", ((MessageData) list.getItem(0)).getTitle());
        // The newest message's row opens the message, which is then marked read.
        android.widget.ListView rows = screen.getListView();
        // Builds row 0's view directly and passes position 0 and id 0, so the tap is simulated
        // without laying out the list.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The details screen is built from the intent the row click started, so the extras the
        // list passes are what gets tested.
        com.velnevio.mydefaultpname.messages.MessageDetailsActivity shown = Robolectric.buildActivity(
                com.velnevio.mydefaultpname.messages.MessageDetailsActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The helper sets each body to the title plus a period, so this text shows that m2, the
        // newest message, was opened.
        assertEquals("Lunch is served.", ((TextView) shown.findViewById(R.id.message)).getText().toString());
        // m2 was stored with viewed "0"; opening it must change the stored row to "1".
        assertEquals("1", ((MessageData) db.daoFor(MessageData.class).queryForId("m2")).getViewed());
    }

    /** A message removed after the list was shown: its row closes the message screen instead of crashing. */
    @Test
    public void removedMessagesRowClosesTheMessage() throws Exception {
        // The same config update as the first test, so the message list is reachable.
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).updateBuilder()
                .updateColumnValue("labels", "Messages@@@Notifications").updateColumnValue("notifications", "1").update();
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        db.daoFor(MessageData.class).create(message("m1", "Keynote moved", "1700000000"));
        MessageSearchActivity screen = Robolectric.buildActivity(MessageSearchActivity.class,
                HomeScreen.reach(event, 56, MessageSearchActivity.class)).setup().get();
        // Waits until m1 is listed before deleting it, so the adapter still holds a row whose
        // message no longer exists.
        HomeScreen.waitFor(() -> screen.getDataAdapter() != null && screen.getDataAdapter().getCount() == 1);
        // Removed after the list is filled, so the row's intent names a message the database no
        // longer has.
        db.daoFor(MessageData.class).deleteById("m1");
        android.widget.ListView rows = screen.getListView();
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // Passing means the details screen finished itself during setup instead of throwing.
        assertTrue(Robolectric.buildActivity(com.velnevio.mydefaultpname.messages.MessageDetailsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get().isFinishing());
    }

    /** An open message screen handed another message shows that one, also after it resumes. */
    @Test
    public void openMessageScreenShowsTheNewIntentsMessage() throws Exception {
        db.daoFor(MessageData.class).create(message("m1", "Keynote moved", "1700000000"));
        db.daoFor(MessageData.class).create(message("m2", "Lunch is served", "1700003600"));
        Class<com.velnevio.mydefaultpname.messages.MessageDetailsActivity> details = com.velnevio.mydefaultpname.messages.MessageDetailsActivity.class;
        // Opened first on m1 through the "messageId" extra.
        org.robolectric.android.controller.ActivityController<com.velnevio.mydefaultpname.messages.MessageDetailsActivity> shown = Robolectric.buildActivity(details,
                new android.content.Intent(RuntimeEnvironment.getApplication(), details).putExtra("messageId", "m1")).setup();
        // Pausing, delivering the new intent and resuming follows the lifecycle of a running
        // screen; the text is read after resume, so a refresh in onResume must also keep m2.
        shown.pause().newIntent(new android.content.Intent(RuntimeEnvironment.getApplication(), details).putExtra("messageId", "m2")).resume();
        assertEquals("Lunch is served.", ((TextView) shown.get().findViewById(R.id.message)).getText().toString());
    }

    /** The next screen of that class the activity started (the feed may show a notice of its own first, a cellular connection's). */
    static android.content.Intent started(Activity activity, Class<?> screen) {
        // Each getNextStartedActivity call removes the intent it returns, so intents for other
        // screens are consumed and skipped; a null ends the loop and the error below is thrown.
        for (android.content.Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError("no " + screen.getName() + " started");
    }

    /**
     * Builds an unsaved, unread row: id and guid are the same, the body is the title plus a
     * period, the sent time is a string of Unix seconds, and the event and client ids come from
     * the fixture.
     */
    private static MessageData message(String id, String title, String sent) {
        MessageData m = new MessageData();
        m.setId(id);
        m.setGuid(id);
        m.setTitle(title);
        m.setMsg(title + ".");
        m.setType("n");
        m.setSentUnixTimeStamp(sent);
        m.setViewed("0");
        m.setAppEventID(EventFixture.EVENT);
        m.setAppClientID(EventFixture.CLIENT);
        return m;
    }

    /** The home's bell counts the unread event messages, and a tap opens the message list. */
    @Test
    public void bellCountsUnreadMessagesAndOpensThem() throws Exception {
        // Only notifications are switched on here; the labels stay as the fixture left them.
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).updateBuilder()
                .updateColumnValue("notifications", "1").update();
        db.daoFor(MessageData.class).create(message("m1", "Keynote moved", "1700000000"));
        db.daoFor(MessageData.class).create(message("m2", "Lunch is served", "1700003600"));
        // m3 is stored already read, so of three messages the bell should count two.
        MessageData read = message("m3", "Welcome", "1699990000");
        read.setViewed("1");
        db.daoFor(MessageData.class).create(read);
        com.velnevio.mydefaultpname.home.BrickWallActivity home = HomeScreen.open(event);
        android.view.View bell = HomeMenu.icon(home, 1);
        // The count text is filled after the home opens, so the test waits for "2" before
        // asserting it.
        HomeScreen.waitFor(() -> "2".equals(((TextView) bell.findViewById(R.id.count)).getText().toString()));
        assertEquals("2", ((TextView) bell.findViewById(R.id.count)).getText().toString());
        bell.performClick();
        assertEquals(MessageSearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The home's news button shows the event's news items with their titles. */
    @Test
    public void newsScreenShowsTheEventsNews() throws Exception {
        // Only the title is asserted; the order, type and date fields are filled so the row is
        // complete.
        NewsData news = new NewsData();
        news.setId("n1");
        news.setAppEventID(EventFixture.EVENT);
        news.setAppClientID(EventFixture.CLIENT);
        news.setOrder("1");
        news.setIType("0");
        news.setTitle("Registration opens at 8");
        news.setDateString("Monday, March 3, 2025");
        news.setDateTime("3/3/2025 8:00:00 AM");
        db.daoFor(NewsData.class).create(news);
        NewsSearchActivity screen = Robolectric.buildActivity(NewsSearchActivity.class,
                HomeScreen.reach(event, 44, NewsSearchActivity.class)).setup().get();
        // The holder gets one child per news item, so one stored item gives one child.
        LinearLayout holder = screen.findViewById(R.id.holder);
        assertEquals(1, holder.getChildCount());
        assertEquals("Registration opens at 8",
                ((TextView) holder.getChildAt(0).findViewById(R.id.newsTitleTV)).getText().toString());
    }
    /** A news image whose caption is empty (the last one) opens in the image pager at that image. */
    @Test
    public void newsImageWithoutACaptionOpens() throws Exception {
        NewsData news = new NewsData();
        // Two image URLs joined by "@@@"; the captions string has a first caption and an empty
        // entry after the separator, so the second image has no caption.
        news.setIcons("https://www.conference.example/a.jpg@@@https://www.conference.example/b.jpg");
        news.setCaptions("Main stage@@@");
        // imageName names the second URL, so the pager should open at index 1.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.velnevio.mydefaultpname.news.NewsTraverseActivity.class)
                .putExtra("newsData", news).putExtra("imageName", "https://www.conference.example/b.jpg");
        com.velnevio.mydefaultpname.news.NewsTraverseActivity screen =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.news.NewsTraverseActivity.class, intent).setup().get();
        assertEquals(1, screen.getCurrentIndex());
    }
    /** The home's photos button lists the event's photos, and a tap opens the photo pager at that photo. */
    @Test
    public void photoListOpensThePhotoTapped() throws Exception {
        com.velnevio.mydefaultpname.photos.PhotoSearchActivity screen = photoList(event);
        assertEquals(1, screen.getDataAdapter().getCount());
        // Called directly with null parent and view, bypassing the list's own click dispatch; only
        // position 0 is given.
        screen.onItemClick(null, null, 0, 0);
        android.content.Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.velnevio.mydefaultpname.photos.PhotoDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 is returned when the extra is absent, so 0 proves the position was
        // passed.
        assertEquals(0, next.getIntExtra("position", -1));
    }

    /** One photo of the event, then the list that the home's photos button (action 21) opens, filled. */
    static com.velnevio.mydefaultpname.photos.PhotoSearchActivity photoList(EventFixture event) throws Exception {
        com.velnevio.mydefaultpname.photos.PhotoData photo = new com.velnevio.mydefaultpname.photos.PhotoData();
        photo.setPhotoGUID("p1");
        photo.setPhotoCaption("Opening night");
        photo.setFilename("p1.jpg");
        photo.setTimestamp("1700000000");
        photo.setBookmarked("0");
        photo.setAppEventID(EventFixture.EVENT);
        photo.setAppClientID(EventFixture.CLIENT);
        // Fetched again here because this static method has no database field.
        app.database.EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .daoFor(com.velnevio.mydefaultpname.photos.PhotoData.class).create(photo);
        com.velnevio.mydefaultpname.photos.PhotoSearchActivity screen =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.photos.PhotoSearchActivity.class,
                        HomeScreen.reach(event, 21, com.velnevio.mydefaultpname.photos.PhotoSearchActivity.class)).setup().get();
        // Waits for the one stored photo to reach the adapter before handing back the screen.
        HomeScreen.waitFor(() -> screen.getDataAdapter() != null && screen.getDataAdapter().getCount() == 1);
        return screen;
    }

    /** A message to an attendee is kept and queued for the message push (SyncData MessageData). */
    @Test
    public void sendMessageQueuesItForThePush() throws Exception {
        // Sets the share names on every account row; they give the "From Mia Moss" line the push
        // data is checked for.
        db.daoFor(com.velnevio.mydefaultpname.account.AccountDetails.class).updateBuilder()
                .updateColumnValue("AccountShareFirstName", "Mia").updateColumnValue("AccountShareLastName", "Moss").update();
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        // The recipient travels as the "appUser" extra; its account id 5001 is what the stored
        // message's "to" column is queried by.
        com.velnevio.mydefaultpname.appusers.AppUser ole = new com.velnevio.mydefaultpname.appusers.AppUser();
        ole.setAccountID("5001");
        ole.setFirstName("Ole");
        ole.setLastName("Berg");
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.velnevio.mydefaultpname.messages.SendMessageActivity.class).putExtra("appUser", ole);
        com.velnevio.mydefaultpname.messages.SendMessageActivity screen =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.messages.SendMessageActivity.class, intent).setup().get();
        assertEquals("Ole Berg", ((TextView) screen.findViewById(R.id.to_name_txt)).getText().toString());
        ((android.widget.EditText) screen.findViewById(R.id.message)).setText("Coffee at 3?");
        // Fires the menu item as a tap on it would, so the screen's own send handling runs.
        shadowOf(screen).clickMenuItem(R.id.sendMessage);
        // Exactly one stored message must be addressed to account 5001.
        List<MessageData> sent = db.daoFor(MessageData.class).queryForEq("to", "5001");
        assertEquals(1, sent.size());
        assertEquals("Coffee at 3?", sent.get(0).getMsg());
        // Rows of dataType "MessageData" form the message push queue.
        List<com.velnevio.mydefaultpname.sync.SyncData> queued =
                db.daoFor(com.velnevio.mydefaultpname.sync.SyncData.class).queryForEq("dataType", "MessageData");
        assertEquals(1, queued.size());
        // The post data joins recipient id, sender line and text with "@@@".
        assertTrue(queued.get(0).getPostData().contains("5001@@@From Mia Moss@@@Coffee at 3?"));
    }

    /** The queued push carries the stored message's guid, so server and local records match. */
    @Test
    public void sentMessagePushCarriesTheStoredGuid() throws Exception {
        com.velnevio.mydefaultpname.appusers.AppUser ole = new com.velnevio.mydefaultpname.appusers.AppUser();
        // Account 5002 is used only in this test, so the query by "to" below finds this test's
        // message.
        ole.setAccountID("5002");
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.velnevio.mydefaultpname.messages.SendMessageActivity.class).putExtra("appUser", ole);
        com.velnevio.mydefaultpname.messages.SendMessageActivity screen =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.messages.SendMessageActivity.class, intent).setup().get();
        ((android.widget.EditText) screen.findViewById(R.id.message)).setText("Lunch?");
        shadowOf(screen).clickMenuItem(R.id.sendMessage);
        // The guid the screen stored with the message row.
        String guid = ((MessageData) db.daoFor(MessageData.class).queryForEq("to", "5002").get(0)).getGuid();
        String postData = ((com.velnevio.mydefaultpname.sync.SyncData) db.daoFor(com.velnevio.mydefaultpname.sync.SyncData.class)
                .queryForEq("dataType", "MessageData").get(0)).getPostData();
        // The post data is passed as the failure message so a mismatch shows it; it must end with
        // the separator and that guid.
        assertTrue(postData, postData.endsWith("@@@" + guid));
    }

    /** The home's social button opens the event's Facebook page. */
    @Test
    public void socialScreenOpensTheEventsFacebookPage() throws Exception {
        // Writes the page URL column of every config row, then clears the cache so the social
        // screen reads it.
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).updateBuilder()
                .updateColumnValue("facebookURL", "https://www.conference.example/facebook").update();
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        android.content.Intent intent = HomeScreen.reach(event, 86, com.velnevio.mydefaultpname.SocialActivity.class);
        com.velnevio.mydefaultpname.SocialActivity screen =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.SocialActivity.class, intent).setup().get();
        android.webkit.WebView page = screen.findViewById(R.id.social_webview);
        // The shadow records the last URL the WebView loaded, which must be the configured one.
        assertEquals("https://www.conference.example/facebook", shadowOf(page).getLastLoadedUrl());
    }

    /** The tear sheet screen (a presentation's cropped photo, to post with a caption) opens with its own toolbar as the action bar. */
    @Test
    public void tearSheetScreenOpensWithItsToolbarAsTheBar() throws Exception {
        // The intent carries the channel, a false SHOULDLAUNCHCAMERAEXTRA flag and a presentation
        // id.
        android.content.Intent photo = new android.content.Intent(RuntimeEnvironment.getApplication(), com.velnevio.mydefaultpname.feed.TearSheetFeedActivity.class)
                .putExtra("CHANNEL", "General").putExtra("SHOULDLAUNCHCAMERAEXTRA", false).putExtra("presentationId", "P1");
        com.velnevio.mydefaultpname.feed.TearSheetFeedActivity sheet =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.feed.TearSheetFeedActivity.class, photo).setup().get();
        // A non-null support action bar is the check that the screen's toolbar was installed as
        // its bar.
        assertNotNull(sheet.getSupportActionBar());
    }

    /** The home's feed button opens the activity feed on today, listing today's shown posts. */
    @Test
    public void activityFeedListsTodaysPosts() throws Exception {
        // Today in the US M/d/yyyy pattern, the form the feed's selected date filter is compared
        // against.
        String today = new java.text.SimpleDateFormat("M/d/yyyy", java.util.Locale.US).format(new java.util.Date());
        com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity screen = feedWithTodaysPost();
        assertEquals(today, screen.selectedDateFilter);
        assertNotNull(screen.feedAdapter);
        assertEquals(1, screen.feedAdapter.getItemCount());
    }

    /** The activity feed of an event whose feed settings give no start date says so and closes. */
    @Test
    public void activityFeedWithoutAStartDateCloses() throws Exception {
        // feedSettings carries an end date but no start date; the home screen version is also set
        // to "2".
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).updateBuilder().updateColumnValue("eventJson",
                "{\"feedSettings\":{\"endDate\":\"12/31/2035\"}}").updateColumnValue("homeScreenVersion", "2").update();
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        // Only create() runs, since the screen is expected to finish during onCreate.
        com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity screen =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity.class,
                        HomeScreen.reach(event, 78, com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity.class)).create().get();
        assertTrue(screen.isFinishing());
        // ShadowToast keeps the text of the latest toast shown.
        assertEquals("Error parsing start or end date from Activity Feed Settings", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** On a device whose locale writes AM/PM otherwise (Korean), a feed banner whose English sunrise/sunset holds now is shown, its 220 padding under the list. */
    @Test
    public void activityFeedShowsTimedBannerUnderAnotherLocale() throws Exception {
        // The "a" field in the US locale writes English AM/PM markers, which the banner's times
        // must be parsed with.
        java.text.SimpleDateFormat us = new java.text.SimpleDateFormat("M/d/yyyy hh:mm:ss a", java.util.Locale.US);
        long now = System.currentTimeMillis();
        // Sunrise is one hour (3600000 ms) before now and sunset one hour after, so the banner's
        // window holds the moment the screen opens.
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).updateBuilder().updateColumnValue("eventJson",
                "{\"feedSettings\":{\"startDate\":\"1/1/2020\",\"endDate\":\"12/31/2035\",\"stickyBanners\":[{\"url\":\"https://www.conference.example/b.png\",\"sunrise\":\""
                + us.format(new java.util.Date(now - 3600000)) + "\",\"sunset\":\"" + us.format(new java.util.Date(now + 3600000)) + "\"}]}}")
                .updateColumnValue("homeScreenVersion", "2").update();
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        java.util.Locale device = java.util.Locale.getDefault();
        // The default locale changes to Korean, whose AM/PM markers differ; the saved device
        // locale is restored in finally so later tests are not affected.
        java.util.Locale.setDefault(java.util.Locale.KOREA);
        try {
            com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity screen =
                    Robolectric.buildActivity(com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity.class,
                            HomeScreen.reach(event, 78, com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity.class)).setup().get();
            // A bottom padding of 220 on the list is the sign that the banner was shown.
            assertEquals(220, screen.<android.view.View>findViewById(R.id.recycler_list).getPaddingBottom());
        } finally {
            java.util.Locale.setDefault(device);
        }
    }

    /** The feed's "My likes" choice keeps only the posts the user liked. */
    @Test
    public void myLikesListsOnlyLikedPosts() throws Exception {
        // A second post for today, shown and marked liked, besides the unliked post f1 that the
        // feed setup stores.
        com.velnevio.mydefaultpname.feed.FeedData liked = new com.velnevio.mydefaultpname.feed.FeedData();
        liked.setGuid("f2");
        liked.setAppEventID(EventFixture.EVENT);
        liked.setAppClientID(EventFixture.CLIENT);
        liked.setText("Loved the panel");
        liked.setFilterDate(new java.text.SimpleDateFormat("M/d/yyyy", java.util.Locale.US).format(new java.util.Date()));
        liked.setShow("1");
        liked.setLiked(true);
        liked.setTimeMillis(System.currentTimeMillis());
        db.daoFor(com.velnevio.mydefaultpname.feed.FeedData.class).create(liked);
        com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity screen = feedWithTodaysPost();
        // Both f1 and f2 must be listed before the filter is applied.
        HomeScreen.waitFor(() -> screen.feedAdapter.getItemCount() == 2);
        assertEquals(2, screen.feedAdapter.getItemCount());
        // The "My likes" choice is found by a tag equal to its label string.
        screen.getWindow().getDecorView().findViewWithTag(screen.getString(R.string.my_likes)).performClick();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recycler_list);
        // Waits for the adapter count and the laid-out rows both to drop to one.
        HomeScreen.waitFor(() -> screen.feedAdapter.getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals(1, screen.feedAdapter.getItemCount());
        // The row's comment icon is tagged with its post, so its guid names the post left after
        // filtering.
        assertEquals("f2", ((com.velnevio.mydefaultpname.feed.FeedData) list.getChildAt(0).findViewById(R.id.row_comment_iv).getTag()).getGuid());
    }

    /** The feed screen's own download stores the served posts, likes and all: the one the user liked is marked liked. */
    @Test
    public void feedDownloadStoresPostsWithLikes() throws Exception {
        // A temporary directory serves as the server's data root; files sit under the host name at
        // the request path.
        java.nio.file.Path data = java.nio.file.Files.createTempDirectory("feed");
        String today = new java.text.SimpleDateFormat("M/d/yyyy", java.util.Locale.US).format(new java.util.Date());
        java.nio.file.Path feed = data.resolve("www.conference.example/app/activityfeed/activityFeed2017-01.asp");
        java.nio.file.Files.createDirectories(feed.getParent());
        // d1 lists two liking accounts and d2 one; the assertions expect d1 liked with a count of
        // 2 and d2 not liked, so the fixture's account appears only in d1's list.
        java.nio.file.Files.writeString(feed, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><objects>"
                + "<activity><id>911</id><guid>d1</guid><date>" + today + " 09:00:00 AM</date><text>Coffee is out</text><likeAccounts>5001@@@5000</likeAccounts><show>1</show></activity>"
                + "<activity><id>912</id><guid>d2</guid><date>" + today + " 10:00:00 AM</date><text>Doors open</text><likeAccounts>5001</likeAccounts><show>1</show></activity></objects>");
        // Kept in the field so the @After method stops it.
        server = HomeScreen.start(data);
        db.daoFor(com.velnevio.mydefaultpname.apps.AppInfo.class).updateBuilder().updateColumnValue("serverUrl", "https://www.conference.example").update();
        feedWithTodaysPost();
        android.content.Intent download;
        // Drains the started services until the feed download service's intent; the loop body is
        // empty by design.
        while ((download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !download.getComponent().getClassName().endsWith("FeedDownloadService")) { }
        // onHandleIntent is called directly on the test thread, so the download has finished and
        // stored its rows before the assertions run.
        Robolectric.buildService(com.velnevio.mydefaultpname.feed.FeedDownloadService.class, download).create().get().onHandleIntent(download);
        com.j256.ormlite.dao.Dao<com.velnevio.mydefaultpname.feed.FeedData, String> posts = db.daoFor(com.velnevio.mydefaultpname.feed.FeedData.class);
        assertTrue(posts.queryForId("d1").isLiked());
        assertEquals(2, posts.queryForId("d1").getLikeCount());
        // d2 is liked only by another account, so it must be stored as not liked.
        assertEquals(false, posts.queryForId("d2").isLiked());
    }

    private stubs.server.StandInServer server;

    /**
     * Runs once before any test in this class, before any screen can build its HTTP client.
     */
    @org.junit.BeforeClass
    public static void trust() throws Exception {
        HomeScreen.trust();
    }

    @org.junit.After
    public void stop() {
        // The null check skips tests that never started a server.
        if (server != null) server.stop();
    }

    /** Stores one shown post of today (guid f1) and opens the feed from the home's feed button. */
    private com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity feedWithTodaysPost() throws Exception {
        // Uses this test's fixture and helper.
        return feedWithTodaysPost(event, db);
    }

    static com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity feedWithTodaysPost(EventFixture event, EventDatabaseHelper db) throws Exception {
        // A wide start and end date window so today falls inside it; version "2" is the home
        // screen version the feed tests use.
        db.daoFor(com.velnevio.mydefaultpname.config.ConfigInfo.class).updateBuilder().updateColumnValue("eventJson",
                "{\"feedSettings\":{\"startDate\":\"1/1/2020\",\"endDate\":\"12/31/2035\"}}")
                .updateColumnValue("homeScreenVersion", "2").update();
        com.velnevio.mydefaultpname.EventScribeApplication.clearCachedInfo();
        // The post's filter date uses the same US M/d/yyyy pattern as the feed's today filter, so
        // f1 is listed on today.
        String today = new java.text.SimpleDateFormat("M/d/yyyy", java.util.Locale.US).format(new java.util.Date());
        com.velnevio.mydefaultpname.feed.FeedData post = new com.velnevio.mydefaultpname.feed.FeedData();
        post.setGuid("f1");
        post.setServerId("901");
        post.setAppEventID(EventFixture.EVENT);
        post.setAppClientID(EventFixture.CLIENT);
        post.setText("Great keynote");
        post.setFilterDate(today);
        post.setShow("1");
        post.setTimeMillis(System.currentTimeMillis());
        db.daoFor(com.velnevio.mydefaultpname.feed.FeedData.class).create(post);
        com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity screen =
                Robolectric.buildActivity(com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity.class,
                        HomeScreen.reach(event, 78, com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity.class)).setup().get();
        // Waits only until the adapter exists; callers wait for the counts they need.
        HomeScreen.waitFor(() -> screen.feedAdapter != null);
        return screen;
    }
}
