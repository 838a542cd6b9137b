/*
 * Robolectric unit tests of single pieces of the people screens, run under a plain Application so
 * no app startup work runs. Each test builds its object directly, from Gson-parsed JSON or
 * setters. It drives one call and asserts the visible result: a bound row's text, an edit field's
 * content, parsed editor pages, or a badge name posted on the default EventBus.
 */
package parts.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.attendees.DefaultTextFocusListener;
import app.model.LabelHolder;

import com.google.gson.Gson;
import com.velnevio.mydefaultpname.attendees.profileEditor.Page;
import com.velnevio.mydefaultpname.attendees.profileEditor.Subpage;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.badges.BadgePostClickListener;
import com.velnevio.mydefaultpname.team_members.TeamMember;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ui.team.TeamMemberNameBinder;

/** People screens' pieces: team member rows, profile fields, profile editor pages, badges. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PeopleRowsTest {

    @Test
    public void teamMemberRowShowsLastNameFirst() {
        TeamMember member = new TeamMember();
        member.setFirstName("Ada");
        member.setLastName("Lovelace");
        TextView row = new TextView(RuntimeEnvironment.getApplication());
        // The binder writes "last, first" into the row, here "Lovelace, Ada".
        new TeamMemberNameBinder().bind(row, member, 0);
        assertEquals("Lovelace, Ada", row.getText().toString());
    }

    @Test
    public void profileFieldOffersItsDefaultTextOnlyWhileEmpty() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        DefaultTextFocusListener listener = new DefaultTextFocusListener("https://");
        listener.onFocusChange(field, true);
        assertEquals("https://", field.getText().toString());
        assertEquals(8, field.getSelectionStart());
        // left unchanged, the default text goes away again
        listener.onFocusChange(field, false);
        assertEquals("", field.getText().toString());
        // typed text stays
        field.setText("https://example.org");
        listener.onFocusChange(field, true);
        listener.onFocusChange(field, false);
        // Text other than the default survives a focus cycle unchanged.
        assertEquals("https://example.org", field.getText().toString());
    }

    @Test
    public void profileEditorPageReadsItsSubpages() {
        // The second subpage has no "options" key.
        String json = "{\"title\":\"About me\",\"bgHexColor\":\"#FFFFFF\",\"headingBgHexColor\":\"#000000\","
                + "\"headingFgHexColor\":\"#FFFFFF\",\"instructionsFgHexColor\":\"#333333\",\"subpages\":["
                + "{\"type\":\"single_select\",\"key\":\"shareInfoWithAttendees\",\"name\":\"Share\",\"count\":1,"
                + "\"options\":[{\"label\":\"Yes\"},{\"label\":\"No\"}],\"footnote\":\"Visible to attendees\"},"
                + "{\"type\":\"multiple_select\",\"key\":\"tracks\",\"name\":\"Tracks\",\"count\":1}]}";
        Page page = new Gson().fromJson(json, Page.class);
        assertEquals(2, page.getSubpages().size());
        Subpage share = page.getSubpages().get(0);
        assertEquals(Subpage.SubpageType.SINGLE_SELECT, share.getType());
        assertEquals("No", share.getOptions().get(1).getLabel());
        assertEquals(Subpage.SubpageType.MULTIPLE_SELECT, page.getSubpages().get(1).getType());
        // A missing options key leaves the list null after Gson, not an empty list.
        assertNull(page.getSubpages().get(1).getOptions());
    }

    public static class BadgeNames {
        String last;
        @Subscribe
        public void onLabel(LabelHolder holder) { last = holder.label; }
    }

    @Test
    public void tappingABadgePostsItsName() {
        Badge badge = new Gson().fromJson("{\"BadgeName\":\"Early Bird\"}", Badge.class);
        BadgeNames names = new BadgeNames();
        EventBus.getDefault().register(names);
        // The default EventBus is shared across the JVM, so finally unregisters the holder even if
        // onClick throws.
        try {
            // A null view is passed, and the name is asserted right after with no wait, so the
            // label is delivered on the posting thread.
            new BadgePostClickListener(badge).onClick(null);
        } finally {
            EventBus.getDefault().unregister(names);
        }
        assertEquals("Early Bird", names.last);
    }
}
