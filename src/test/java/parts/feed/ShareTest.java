/*
 * Drives one photo from the event's photo list through its details pager to its share screen, and
 * checks what the email choice hands on. Each step builds the next activity from the intent the
 * previous one started, so every screen sees exactly the extras its caller put there. The photo
 * comes from FeedJobsTest.photoList, so that helper's fixture decides which photo sits at position
 * zero.
 */
package parts.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.ShareableActivity;
import com.velnevio.mydefaultpname.photos.PhotoDetailsActivity;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parts.EventFixture;
import parts.HomeScreen;

/** A photo, from the home's photos button, shared by email from its share screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void photoIsSharedByEmail() throws Exception {
        EventFixture event = EventFixture.load(RuntimeEnvironment.getApplication());
        PhotoSearchActivity list = FeedJobsTest.photoList(event);
        // Only the position is given; the parent view and item view are null, and the started
        // intent is then read back from the list's shadow.
        list.onItemClick(null, null, 0, 0);
        PhotoDetailsActivity pager = Robolectric.buildActivity(PhotoDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        shadowOf(pager).clickMenuItem(R.id.share);
        ShareableActivity share = Robolectric.buildActivity(ShareableActivity.class,
                shadowOf(pager).getNextStartedActivity()).setup().get();
        // The photo has no file on the device, so there is nothing to save to its photos.
        assertEquals(View.GONE, share.findViewById(R.id.share_photo_roll).getVisibility());
        share.findViewById(R.id.share_email).performClick();

        // The email intent is not the started intent itself: the share screen wraps it under
        // EXTRA_INTENT, so it is unpacked before its action and subject are checked.
        Intent email = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        String eventName = EventScribeApplication.getConference().getApp().getEventName();
        // The subject is the event name plus " Photo", so an event named Expo gives "Expo Photo".
        assertEquals(eventName + " Photo", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
