/*
 * Supplies a screen's action bar with its menu resource, title, preparation step and item
 * handling, all through overridable hooks. A subclass that overrides handleItemSelected keeps the
 * chat and bell handling only by calling the base method for items it does not take.
 */
package androidx.appcompat.view.menu;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.MenuRes;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;

import app.navigation.AppNavigator;

/**
 * The action bar menu of a screen: which menu resource it inflates, the title it shows, how the
 * inflated menu is prepared and which item selections it handles. Subclasses pick these by menu
 * type; this base shows no items and handles none.
 */
public class ActionBarMenu {

    /** The conference the menu belongs to; screens replace it when the event changes. */
    public Object conference;

    /** The title set by the screen; title() shows it when it is a String. */
    public Object c;

    public ActionBarMenu(Conference conference) {
        this.conference = conference;
    }

    /** The menu resource to inflate. */
    @MenuRes
    public int menuResource() {
        return R.menu.null_menu;
    }

    /** The title for the action bar: the one set in c, or an empty title. */
    public String title() {
        // Anything other than a String, null included, gives an empty title.
        return c instanceof String ? (String) c : "";
    }

    /** Prepares the inflated menu; the base leaves it as inflated. */
    public void prepare(Menu menu) {
    }

    /** Whether the screen shows this menu at all. */
    public boolean isShown() {
        return true;
    }

    /**
     * Handles a selected item; false leaves it to the activity's own handling, which is what the
     * base does for every item but the chat icon (the chat list) and the bell (the messages).
     */
    public boolean handleItemSelected(BaseActivity baseActivity, MenuItem item) {
        if (item.getItemId() == R.id.chat) {
            // The cast needs conference to hold a Conference or null here; any other object throws
            // ClassCastException.
            AppNavigator.openChatList(baseActivity, (Conference) conference, null);
            return true;
        } else if (item.getItemId() == R.id.notification) {
            AppNavigator.openMessageSearch(baseActivity);
            return true;
        }
        return false;
    }

    /** Hides the item, when the menu has it. */
    public void hide(MenuItem item) {
        // Callers can pass a menu.findItem result directly, since findItem returns null for an
        // item the menu lacks.
        if (item != null) {
            item.setVisible(false);
        }
    }
}
