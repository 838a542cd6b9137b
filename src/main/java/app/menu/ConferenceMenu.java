/*
 * Maps an integer menu type to what an action-bar menu needs on one conference screen: the layout
 * to inflate, the title, whether the menu is shown, how it is prepared and what a tapped item
 * does. Each override is a switch on the final menuType fixed at construction, so one instance
 * never changes behaviour. A type with no case in a given switch falls back to the ActionBarMenu
 * implementation. prepare reads the conference's configuration for the booth display type.
 */
package app.menu;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.IdRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.ActionBarMenu;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity;
import app.navigation.AppNavigator;
import util.EmailHelper;

/**
 * Options menu for a conference screen; the menu type selects the layout, title and item handling.
 */
public class ConferenceMenu extends ActionBarMenu {

    /**
     * Fixed for the life of the menu. A value outside the codes below takes the default branch in
     * every switch; for example 99 inflates the superclass layout and isShown still returns true.
     */
    public final int menuType;

    /**
     * Menu type codes, each a distinct value from 0 to 16. Callers pass these raw numbers, so
     * changing one changes which screens get which menu.
     */
    private static final int NULL_MENU_TYPE = 0;

    private static final int HOME_MENU_TYPE = 6;

    /**
     * Has no case in menuResource, title, prepare or handleItemSelected, so it uses the superclass
     * for all of them; only isShown treats it specially, returning false.
     */
    private static final int LOAD_MENU_TYPE = 14;

    private static final int STANDARD_MENU_TYPE = 13;

    private static final int TRAVERSAL_MENU_TYPE = 15;

    private static final int NEWS_TRAVERSAL_MENU_TYPE = 8;

    private static final int ABOUT_MENU_TYPE = 2;

    private static final int SEARCH_CONTAINER_MENU_TYPE = 4;

    private static final int SELECT_CONTAINER_MENU_TYPE = 5;

    private static final int SHARE_MENU_TYPE = 12;

    private static final int SEND_INFO_MENU_TYPE = 10;

    private static final int TWEET_MENU_TYPE = 16;

    private static final int MESSAGE_VIEW_MENU_TYPE = 7;

    private static final int BOOTH_DISPLAY_TYPE = 3;

    private static final int LEAD_LIST_TYPE = 1;

    private static final int SEND_MESSAGE_TYPE = 11;

    /**
     * Inflates the same null layout as type 0, but isShown returns false and every item selection
     * is rejected.
     */
    private static final int HIDDEN_MENU_TYPE = 9;

    /**
     * Hands the conference to ActionBarMenu before storing the type; nothing checks that menuType
     * is a known code.
     */
    public ConferenceMenu(int menuType, Conference conference) {
        super(conference);
        this.menuType = menuType;
    }

    /** Leaves the menu unchanged. */
    private void keepMenu(Menu menu) {
    }

    /** Leaves the menu unchanged. */
    private void keepMenuItems(Menu menu) {
    }

    @MenuRes
    @Override
    public int menuResource() {
        @MenuRes
        int result;
        // Each known type except the load type picks its own menu resource; for example type 4
        // inflates container_search_menu, while type 14 falls through to super.menuResource().
        switch (menuType) {
            // Hidden menus share the null layout with the null type; they differ only in isShown() and
            // in selection handling.
            case NULL_MENU_TYPE:
                result = R.menu.null_menu;
                break;
            case HIDDEN_MENU_TYPE:
                result = R.menu.null_menu;
                break;
            case HOME_MENU_TYPE:
                result = R.menu.home;
                break;
            case TRAVERSAL_MENU_TYPE:
                result = R.menu.traversal_menu;
                break;
            case NEWS_TRAVERSAL_MENU_TYPE:
                result = R.menu.news_traversal_menu;
                break;
            case STANDARD_MENU_TYPE:
                result = R.menu.standard_menu;
                break;
            case ABOUT_MENU_TYPE:
                result = R.menu.about_app;
                break;
            case SEARCH_CONTAINER_MENU_TYPE:
                result = R.menu.container_search_menu;
                break;
            case SELECT_CONTAINER_MENU_TYPE:
                result = R.menu.container_select_menu;
                break;
            case SHARE_MENU_TYPE:
                result = R.menu.share;
                break;
            case SEND_INFO_MENU_TYPE:
                result = R.menu.send_exhibitor_info;
                break;
            case SEND_MESSAGE_TYPE:
                result = R.menu.send_message;
                break;
            case TWEET_MENU_TYPE:
                result = R.menu.tweet;
                break;
            case MESSAGE_VIEW_MENU_TYPE:
                result = R.menu.message_view_menu;
                break;
            case LEAD_LIST_TYPE:
                result = R.menu.lead_list;
                break;
            case BOOTH_DISPLAY_TYPE:
                result = R.menu.booth_display;
                break;
            default:
                result = super.menuResource();
        }

        return result;
    }

    @Override
    public String title() {
        String result;

        // Home, lead list and send-message menus return an empty string instead of the superclass
        // title. About, send-info and message-view titles are read from string resources through
        // the static application instance, so that instance must be set before title() is called.
        switch (menuType) {
            case HOME_MENU_TYPE:
            case LEAD_LIST_TYPE:
            case SEND_MESSAGE_TYPE:
                result = "";
                break;
            case ABOUT_MENU_TYPE:
                result = EventScribeApplication.instance.getString(R.string.about_es);
                break;
            case SEND_INFO_MENU_TYPE:
                result = EventScribeApplication.instance.getString(R.string.send_me_information);
                break;
            case MESSAGE_VIEW_MENU_TYPE:
                result = EventScribeApplication.instance.getString(R.string.messages);
                break;
            case SEARCH_CONTAINER_MENU_TYPE:
            case SELECT_CONTAINER_MENU_TYPE:
                // Both container types return c cast to String, so c must hold a String or null
                // here, otherwise the cast throws ClassCastException.
                result = (String) c;
                break;
            default:
                result = super.title();
        }

        return result;
    }

    @Override
    public void prepare(Menu menu) {
        switch (menuType) {
            // Container menus are left as inflated.
            case SEARCH_CONTAINER_MENU_TYPE:
                break;
            case SELECT_CONTAINER_MENU_TYPE:
                break;
            // Runs the superclass preparation first, then hides the send-info item when the
            // conference configuration turns exhibitor send-info off; when it is on, the item
            // stays as inflated.
            case BOOTH_DISPLAY_TYPE:
                super.prepare(menu);
                if (!((Conference) conference).getConfig().showExhibitorSendInfo()) {
                    hide(menu.findItem(R.id.sendInfo));
                }
                break;
            default:
                super.prepare(menu);
        }
    }

    @Override
    public final boolean isShown() {
        boolean result;
        // Only the hidden type 9 and the load type 14 return false; every listed type and any
        // unknown value return true. The method is final, so a subclass cannot change which types
        // are shown.
        switch (menuType) {
            case BOOTH_DISPLAY_TYPE:
            case LEAD_LIST_TYPE:
            case SEND_INFO_MENU_TYPE:
            case MESSAGE_VIEW_MENU_TYPE:
            case SEND_MESSAGE_TYPE:
            case SELECT_CONTAINER_MENU_TYPE:
            case SEARCH_CONTAINER_MENU_TYPE:
            case ABOUT_MENU_TYPE:
            case HOME_MENU_TYPE:
            case NULL_MENU_TYPE:
            case NEWS_TRAVERSAL_MENU_TYPE:
            case SHARE_MENU_TYPE:
            case TRAVERSAL_MENU_TYPE:
            case STANDARD_MENU_TYPE:
                result = true;
                break;
            case HIDDEN_MENU_TYPE:
            case LOAD_MENU_TYPE:
                result = false;
                break;
            default:
                result = true;
        }

        return result;
    }

    @Override
    public boolean handleItemSelected(@NonNull BaseActivity baseActivity, @NonNull MenuItem item) {
        boolean result;
        // True means the item was handled here or by the superclass; false tells the caller the
        // selection was not consumed. Hidden menus return false for every item without consulting
        // the superclass.
        switch (menuType) {
            case HIDDEN_MENU_TYPE:
                result = false;
                break;
            case NEWS_TRAVERSAL_MENU_TYPE:
                result = super.handleItemSelected(baseActivity, item);
                break;
            case TRAVERSAL_MENU_TYPE:
                result = super.handleItemSelected(baseActivity, item);
                break;
            case HOME_MENU_TYPE:
                @IdRes int id = item.getItemId();
                // From the home menu, settings opens with argument 0; every other home item is
                // left to the superclass.
                if (id == R.id.settings) {
                    AppNavigator.openSettings(baseActivity, 0);
                    result = true;
                } else {
                    result = super.handleItemSelected(baseActivity, item);
                }
                break;
            case SHARE_MENU_TYPE:
                // This switch has only a default, so every share item goes to the superclass.
                switch (item.getItemId()) {
                    default:
                        result = super.handleItemSelected(baseActivity, item);
                }
                break;
            case SEARCH_CONTAINER_MENU_TYPE:
                // Unlike the home menu, the search container opens settings with argument 1 and
                // returns false for any other item instead of calling the superclass.
                if (item.getItemId() == R.id.settings) {
                    AppNavigator.openSettings(baseActivity, 1);
                    result = true;
                } else {
                    result = false;
                }
                break;
            case SEND_MESSAGE_TYPE:
                result = super.handleItemSelected(baseActivity, item);
                break;
            case BOOTH_DISPLAY_TYPE:
                result = super.handleItemSelected(baseActivity, item);
                break;
            case TWEET_MENU_TYPE:
                result = super.handleItemSelected(baseActivity, item);
                break;
            case MESSAGE_VIEW_MENU_TYPE:
                result = super.handleItemSelected(baseActivity, item);
                break;
            case SELECT_CONTAINER_MENU_TYPE:
                // Settings opens with argument 1, and manage-content starts
                // SearchContentAppsActivity from the current activity. Any other id returns false
                // without reaching the superclass.
                switch (item.getItemId()) {
                    case R.id.settings:
                        AppNavigator.openSettings(baseActivity, 1);
                        result = true;
                        break;
                    case R.id.manage_content:
                        baseActivity.startActivity(new Intent(baseActivity, SearchContentAppsActivity.class));
                        result = true;
                        break;
                    default:
                        result = false;
                }
                break;
            case SEND_INFO_MENU_TYPE:
                result = super.handleItemSelected(baseActivity, item);
                break;
            case ABOUT_MENU_TYPE:
                // Email opens a message to the single support address from string resources, with
                // a null third argument. Website opens a fixed URL using the application rather
                // than the activity, and other items go to the superclass.
                if (item.getItemId() == R.id.email) {
                    EmailHelper.sendEmail(baseActivity, "ConferenceApp feedback for Android device", null,
                            new String[]{EventScribeApplication.instance.getString(R.string.to_support_email)});
                    result = true;
                } else if (item.getItemId() == R.id.website) {
                    AppNavigator.openUrl(EventScribeApplication.instance, "http://www.conferenceapp.example");
                    result = true;
                } else {
                    result = super.handleItemSelected(baseActivity, item);
                }
                break;
            case STANDARD_MENU_TYPE:
                result = super.handleItemSelected(baseActivity, item);
                break;
            // Reached by the load type and by any unknown code.
            default:
                result = super.handleItemSelected(baseActivity, item);

        }
        return result;
    }
}
