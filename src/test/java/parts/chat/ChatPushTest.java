package parts.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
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

/** Job 100: GcmIntentService handed messages as Firebase hands them, once the chat client is built. */
@RunWith(RobolectricTestRunner.class)
public class ChatPushTest {
    private GcmIntentService service;

    @Before
    public void start() throws Exception {
        EventFixture.load(RuntimeEnvironment.getApplication());
        ChatHelper.getChatClient();
        service = Robolectric.setupService(GcmIntentService.class);
    }

    private static List<Notification> shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** A plain event push (title and message) shows a notification with its title. */
    @Test
    public void plainPushShowsANotification() {
        service.onMessageReceived(new RemoteMessage.Builder("event@push").addData("title", "Doors open")
                .addData("message", "Hall B opens at 9").build());
        assertEquals(1, shown().size());
        assertEquals("Doors open", shown().get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Hall B opens at 9", shown().get(0).extras.getString(Notification.EXTRA_SUB_TEXT));
    }

    /** A chat push (sender stream.chat) is shown by the chat client's push handler with its body. */
    @Test
    public void chatPushShowsTheMessage() {
        service.onMessageReceived(new RemoteMessage.Builder("chat@push").addData("sender", "stream.chat")
                .addData("title", "Ole").addData("body", "See you at booth 12?").build());
        assertEquals(1, shown().size());
        assertEquals("Ole", shown().get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("See you at booth 12?", shown().get(0).extras.getString(Notification.EXTRA_SUB_TEXT));
    }
}
