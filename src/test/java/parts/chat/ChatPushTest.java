/*
 * Feeds GcmIntentService intents shaped like Firebase data-message deliveries under Robolectric,
 * then reads the posted notifications back from the shadow NotificationManager. start loads the
 * event fixture and builds the chat client before it creates the service. This lets a push whose
 * sender is stream.chat reach the chat client's handler. Every test sends one push through push(),
 * checks the notifications through shown(), and the plain test also fires the tap intent.
 */
package parts.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.ContainerLoadActivity;
import com.velnevio.mydefaultpname.GcmIntentService;
import com.velnevio.mydefaultpname.chat.ChatHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import parts.EventFixture;

/**
 * GcmIntentService handed pushes as Firebase hands them (its message intent, to the
 * service's handleIntent), once the chat client is built; a tap on the notification opens what
 * the code names.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPushTest {
    private GcmIntentService service;

    @Before
    public void start() throws Exception {
        EventFixture.load(RuntimeEnvironment.getApplication());
        ChatHelper.getChatClient();
        service = Robolectric.setupService(GcmIntentService.class);
    }

    /** The intent Firebase delivers for a data message: its id, sender and data as extras. */
    private void push(String id, String... data) {
        // The action and the google.message_id and from extras copy a Firebase delivery; the
        // sender number is fixed.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", id).putExtra("from", "1234567890");
        // Data is read as key/value pairs, so its length must be even: an odd trailing key reads
        // past the array end and throws.
        for (int i = 0; i < data.length; i += 2) intent.putExtra(data[i], data[i + 1]);
        service.handleIntent(intent);
    }

    private static List<Notification> shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric gives each test a fresh application, so this list holds only the
        // notifications posted in the current test.
        return shadowOf(manager).getAllNotifications();
    }

    /** A plain event push (title and message) shows a notification whose tap opens the launcher screen. */
    @Test
    public void plainPushShowsANotificationThatOpensTheApp() throws Exception {
        push("m1", "title", "Doors open", "message", "Hall B opens at 9");
        assertEquals(1, shown().size());
        Notification shown = shown().get(0);
        // The push title ends up in EXTRA_TEXT and its message in EXTRA_SUB_TEXT, not in
        // EXTRA_TITLE.
        assertEquals("Doors open", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Hall B opens at 9", shown.extras.getString(Notification.EXTRA_SUB_TEXT));

        // Sending the PendingIntent makes Robolectric record the activity it starts without
        // launching it.
        shown.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContainerLoadActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** A push with no data (nothing to show) shows no notification. */
    @Test
    public void pushWithoutDataShowsNothing() {
        // Only the id and sender extras are present, with no data pairs.
        push("m2");
        assertEquals(0, shown().size());
    }

    /** A chat push (sender stream.chat) is shown by the chat client's push handler with its body. */
    @Test
    public void chatPushShowsTheMessage() {
        // The stream.chat sender picks the chat path. Its title and body land in the same text and
        // subtext slots as a plain push.
        push("m3", "sender", "stream.chat", "title", "Ole", "body", "See you at booth 12?");
        assertEquals(1, shown().size());
        assertEquals("Ole", shown().get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("See you at booth 12?", shown().get(0).extras.getString(Notification.EXTRA_SUB_TEXT));
    }
}
