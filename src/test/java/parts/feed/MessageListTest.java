/*
 * Builds one message row from MessageListAdapter with its fields set by hand (row layout,
 * inflater, a one-item message list and a UTC date format) and checks the row's title, its send
 * time and the unread indicator's background.
 */
package parts.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.messages.MessageListAdapter;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.messages.MessageData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A message row: title, the send time from the seconds stamp, and the unread mark. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageListTest {
    private View row(MessageData message) {
        Application app = RuntimeEnvironment.getApplication();
        MessageListAdapter adapter = new MessageListAdapter(app, R.layout.message_list_row);
        // Fields are assigned directly after construction so the row uses exactly this layout,
        // inflater, list and date format.
        adapter.itemLayout = R.layout.message_list_row;
        adapter.inflater = LayoutInflater.from(app);
        List<MessageData> messages = new ArrayList<>();
        messages.add(message);
        adapter.messages = messages;
        adapter.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // UTC keeps the subhead independent of the machine's zone: 1700000000 seconds always
        // formats to the asserted minute.
        adapter.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A fresh row: convertView is null and the parent is a plain FrameLayout.
        return adapter.getView(0, null, new FrameLayout(app));
    }

    /**
     * viewed is the only field that varies: "0" unread, "1" read.
     */
    private static MessageData message(String viewed) {
        MessageData m = new MessageData();
        m.setTitle("Keynote moved");
        m.setSentUnixTimeStamp("1700000000");
        m.setViewed(viewed);
        return m;
    }

    @Test
    public void rowShowsTitleAndSendTime() {
        View row = row(message("0"));
        assertEquals("Keynote moved", ((TextView) row.findViewById(R.id.list_content)).getText().toString());
        assertEquals("2023-11-14 22:13", ((TextView) row.findViewById(R.id.list_subhead)).getText().toString());
    }

    @Test
    public void unreadAndReadMessagesGetDifferentMarks() {
        // getCreatedFromResId gives the drawable resource each background came from, so the two
        // states are told apart by resource rather than by pixels.
        int unread = shadowOf(row(message("0")).findViewById(R.id.unreadIndicator).getBackground()).getCreatedFromResId();
        int read = shadowOf(row(message("1")).findViewById(R.id.unreadIndicator).getBackground()).getCreatedFromResId();
        assertEquals(R.drawable.circle_tv, unread);
        assertEquals(R.drawable.circle_tv_unfilled, read);
    }
}
