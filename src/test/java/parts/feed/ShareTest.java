package parts.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserShareable;
import com.velnevio.mydefaultpname.bitly.ShareableActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sharing a person's card: the share screen offers what the item has and mails its text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareTest {
    private static Intent shareIntent(Object shareable) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareableActivity.class);
        if (shareable != null) {
            intent.putExtra("shareable", (java.io.Serializable) shareable);
        }
        return intent;
    }

    @Test
    public void emailShareCarriesTheCard() {
        AppUser user = new AppUser();
        user.setFirstName("Ann");
        user.setLastName("Lee");
        ShareableActivity activity = Robolectric.buildActivity(ShareableActivity.class,
                shareIntent(new AppUserShareable(user, "Expo"))).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.share_twitter).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.share_photo_roll).getVisibility());
        activity.findViewById(R.id.share_email).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("Expo: Ann Lee", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_HTML_TEXT).contains("<b>Ann Lee</b>"));
    }

    @Test
    public void screenWithoutAnItemCloses() {
        ShareableActivity activity = Robolectric.buildActivity(ShareableActivity.class, shareIntent(null)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
