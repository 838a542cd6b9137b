/*
 * Hosts the exhibitor area as one screen with frames for a hub, a list, a map, a category list and
 * booth details, and switches between them by hiding and showing fragments found by tag.
 * fragmentStack records tags in the order screens became active: showFrameFor, showCategoryList
 * and showBoothDetail push onto it, and onBackPressed pops it through popFragmentTag. When noExHub
 * is set, only a map or list fragment is added and the secondary menu stays hidden; otherwise all
 * three main fragments are added and the menu is built. Menu request codes arrive through handle,
 * and EventBus subscribers call the same switching methods.
 */
package com.velnevio.mydefaultpname.booths.ui;

import app.booth.list.BoothSelectedEvent;
import boothevents.ClearMapEvent;
import app.booth.list.HeaderHolder;
import boothevents.ListOpenEvent;
import boothevents.ListRefreshEvent;
import boothevents.ResetMapEvent;
import boothevents.ReturnToMapEvent;
import boothevents.ShowListEvent;
import app.booth.list.ShowMapEvent;
import app.booth.list.TextHolder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.BaseStore;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseConferenceFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentFactory;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothShareable;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import app.booths.BoothSearchStore;
import app.menu3.ActionState;
import app.navigation.AppNavigator;
import app.schedule.ActionHandler;
import app.schedule.SecondaryMenuParams;

import java.util.Stack;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExhibitorMapActivity extends BaseActivity implements ActionHandler {

    /**
     * Later lookups with findFragmentByTag use these tags, so they depend on matching the screen
     * names that showFragment uses as tags.
     */
    public static final String exhibitorMapTag = FragmentType.EXHIBITOR_MAP.getName();
    public static final String exhibitorListTag = FragmentType.EXHIBITOR_LIST.getName();
    public static final String exhibitorDisplayTag = FragmentType.EXHIBITOR_DISPLAY.getName();
    public static final String exhibitorHubTag = FragmentType.EXHIBITOR_HUB.getName();
    public static final String categoryListTag = FragmentType.CATEGORY_LIST.getName();


    /**
     * secondaryMenu is assigned only in setupSecondaryMenu, and several methods call setVisibility
     * on it, so setupSecondaryMenu must run after setContentView and before any of those methods.
     */
    public RelativeLayout secondaryMenu = null;
    /**
     * menu and shareIcon stay null until onCreateOptionsMenu runs.
     */
    public Menu menu = null;
    public Drawable shareIcon = null;
    /**
     * A non-null value means a booth detail is on screen; it shows the share item and supplies the
     * booth id that the share action looks up.
     */
    public String selectedBoothId = null;
    /**
     * Set by TextHolder events, cleared by request code "58", and passed to the category fragment
     * as "categoryArg".
     */
    public String categoryId = "";

    /**
     * The top entry is the active screen's tag. Entries can repeat because every showFrameFor call
     * pushes one, and popFragmentTag collapses such runs when going back.
     */
    public final Stack fragmentStack = new Stack();

    @Override
    public final void setupViews() {
        conferenceMenu = com.bumptech.glide.c_2.createActionBarType(15, getConference());
        // conferenceMenu.c is also reset to "" in onBackPressed and on ResetMapEvent.
        conferenceMenu.c = "";
    }

    /**
     * Removes every consecutive top entry equal to tagToCheck and returns the tag beneath them, or
     * "" if the stack runs out. For example, with [hub, list, list] and "list", both list entries
     * are popped and "hub" is returned.
     */
    public final String popFragmentTag(String tagToCheck) {
        if (fragmentStack.size() > 0) {
            if (tagToCheck.equals(fragmentStack.peek())) {
                fragmentStack.pop();
                return popFragmentTag(tagToCheck);
            } else {
                return (String) fragmentStack.peek();
            }
        }

        return "";
    }

    @SuppressLint("CommitTransaction")
    public final void showFragment(BaseConferenceFragment fragment, int resId) {
        // Adds the fragment into the given container under its screen name, so findFragmentByTag can find it
        // by that name later.
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(resId, fragment, fragment.getScreenName());
        // commit only schedules the transaction, so the fragment cannot be found by tag until it
        // has run; switchFragment can force this with executePendingTransactions.
        ft.commit();
    }

    /**
     * Used only in hub mode. All three fragments get the same event id, and onNewIntent removes
     * any old ones with these tags before calling this again, so each tag stays bound to one
     * fragment.
     */
    public final void addFragments() {
        Bundle args = new Bundle();
        args.putString("eventIdExtra", getConference().getEventId());
        showFragment(FragmentFactory.create(FragmentType.EXHIBITOR_HUB, args), R.id.exhibitor_hub_frame);
        showFragment(FragmentFactory.create(FragmentType.EXHIBITOR_LIST, args), R.id.exhibitor_list_frame);
        showFragment(FragmentFactory.create(FragmentType.EXHIBITOR_MAP, args), R.id.exhibitor_map_frame);
    }

    /**
     * Does nothing when no fragment has the tag.
     */
    private void removeFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    public final void setupSecondaryMenu() {
        secondaryMenu = (RelativeLayout) findViewById(R.id.secondary_menu);

        configInfo = EventScribeApplication.getConfigInfo();

        // With noExHub the menu is simply hidden; otherwise its icon row is rebuilt from the
        // conference's expo hub JSON.
        if (configInfo.noExHub()) {
            secondaryMenu.setVisibility(View.GONE);
        } else {
            LinearLayout secondaryMenuIcons = (LinearLayout) findViewById(R.id.secondary_menu_icons);
            // Clears the icon row so populateMenu fills it from an empty state.
            secondaryMenuIcons.removeAllViews();

            ImageView secondaryMenuBackgroundImageView = (ImageView) findViewById(R.id.secondary_menu_background_iv);

            ActionState menuData = new ActionState(this);
            menuData.conference = getConference();
            // The action target is this activity, which implements ActionHandler and so provides
            // handle(String).
            menuData.action = this;
            menuData.accountDetails = EventScribeApplication.getAccountDetails();
            menuData.userEmail = "ExpoHub";

            SecondaryMenuParams params = new SecondaryMenuParams();
            params.activity = this;
            params.imageCache = imageLoaderHelper;
            params.conference = getConference();
            params.title = getConference().getConfig().getExpoHubJson();
            params.imageView = secondaryMenuBackgroundImageView;
            params.headerLayout = secondaryMenu;
            params.buttonContainer = secondaryMenuIcons;
            params.menuData = menuData;

            params.buildMenu().populateMenu();
        }
    }

    /**
     * Creates a new category list fragment for the current categoryId on every call and adds it to
     * the display frame. Unlike showBoothDetail, it adds no back-stack entry.
     */
    public final void showCategoryList() {
        Bundle args = new Bundle();
        args.putString("categoryArg", categoryId);
        args.putString("eventIdExtra", getConference().getEventId());
        BaseConferenceFragment landingFragment = FragmentFactory.create(FragmentType.CATEGORY_LIST, args);

        // The current top screen is hidden only when the stack has an entry; otherwise the new
        // fragment is just added.
        if (!fragmentStack.isEmpty()) {

            String activeFrag = (String) fragmentStack.peek();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.hide(getSupportFragmentManager().findFragmentByTag(activeFrag));
            ft.add(R.id.exhibitor_display_frame, landingFragment, categoryListTag);
            ft.commit();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.exhibitor_display_frame, landingFragment, categoryListTag);
            ft.commit();
        }

        fragmentStack.push(categoryListTag);
    }

    public final void showBoothDetail(String boothId) {
        // The selection is set before the share item is updated, so the share item becomes visible
        // with this booth.
        selectedBoothId = boothId;
        updateShareMenuItem();

        secondaryMenu.setVisibility(View.GONE);

        Bundle args = new Bundle();
        args.putString("eventIdExtra", getConference().getEventId());
        args.putString("boothIdExtra", boothId);
        BaseConferenceFragment landingFragment = FragmentFactory.create(FragmentType.EXHIBITOR_DISPLAY, args);


        if (!fragmentStack.isEmpty()) {

            String activeFrag = (String) fragmentStack.peek();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.hide(getSupportFragmentManager().findFragmentByTag(activeFrag));
            ft.add(R.id.exhibitor_display_frame, landingFragment, exhibitorDisplayTag);
            // The back-stack entry is what makes onBackPressed's count non-zero; later
            // fragmentManager.popBackStack removes this detail fragment.
            ft.addToBackStack(exhibitorDisplayTag);
            ft.commit();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.exhibitor_display_frame, landingFragment, exhibitorDisplayTag);
            ft.addToBackStack(exhibitorDisplayTag);
            ft.commit();
        }

        fragmentStack.push(exhibitorDisplayTag);
    }

    /**
     * Makes fragmentName the visible screen and activeFragment the hidden one, adjusting the
     * secondary menu and share item first. For example, switchFragment(exhibitorMapTag,
     * exhibitorHubTag, true) clears the booth selection, shows the menu unless noExHub is set,
     * makes the map frame visible, pushes the map tag, hides the hub, shows the map and runs the
     * transaction at once.
     */
    @SuppressLint("CommitTransaction")
    public final void switchFragment(String fragmentName, String activeFragment, boolean executeTransactions) {

        // The booth detail keeps the secondary menu hidden; every other screen clears the booth
        // selection and shows the menu unless noExHub is set.
        if (fragmentName.equals(exhibitorDisplayTag)) {
            secondaryMenu.setVisibility(View.GONE);
        } else {
            selectedBoothId = null;
            updateShareMenuItem();
            configInfo = EventScribeApplication.getConfigInfo();

            if (configInfo.noExHub() == false) {
                secondaryMenu.setVisibility(View.VISIBLE);
            }
        }


        // Pushes fragmentName and makes its frame visible before the hide and show transaction
        // below.
        showFrameFor(fragmentName);

        if (fragmentStack.isEmpty()) {
            if (getSupportFragmentManager().findFragmentByTag(fragmentName) != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.show(getSupportFragmentManager().findFragmentByTag(fragmentName));
                ft.commit();
            }
        } else {
            // Both tags must resolve to added fragments; otherwise no transaction is committed,
            // and only the frame visibility and stack change.
            if (getSupportFragmentManager().findFragmentByTag(fragmentName) != null &&
                    getSupportFragmentManager().findFragmentByTag(activeFragment) != null) {

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.hide(getSupportFragmentManager().findFragmentByTag(activeFragment));
                ft.show(getSupportFragmentManager().findFragmentByTag(fragmentName));
                ft.commit();
            }
        }

        if (fragmentName.equalsIgnoreCase(categoryListTag)) {
            // Drops the tag that showFrameFor just pushed, because showCategoryList pushes it
            // again after adding a new category fragment, leaving a single category entry on top.
            fragmentStack.pop();
            showCategoryList();
        }

        // When true, the scheduled commits run before this method returns. onBackPressed and
        // ShowMapEvent pass true; handle and the other map events pass false.
        if (executeTransactions) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Tags that match none of the four names, including exhibitorDisplayTag, fall back to
     * exhibitor_display_frame. This method only sets the chosen frame visible and never hides the
     * others.
     */
    public final void showFrameFor(String fragmentName) {
        int frameId = R.id.exhibitor_display_frame;

        if (fragmentName.equals(exhibitorListTag)) {
            frameId = R.id.exhibitor_list_frame;
        } else if (fragmentName.equals(exhibitorHubTag)) {
            frameId = R.id.exhibitor_hub_frame;
        } else if (fragmentName.equals(exhibitorMapTag)) {
            frameId = R.id.exhibitor_map_frame;
        } else if (fragmentName.equals(categoryListTag)) {
            frameId = R.id.exhibitor_category_list_frame;
        }

        // Push our fragmentName
        fragmentStack.push(fragmentName);

        // Show the frame we want them to see.
        findViewById(frameId).setVisibility(View.VISIBLE);
    }

    public final void updateShareMenuItem() {
        // Does nothing before onCreateOptionsMenu has stored the menu; that method calls this
        // again so the current selection is applied once the menu exists.
        if (menu != null) {
            MenuItem mi = menu.findItem(R.id.share);

            if (mi != null) {
                if (selectedBoothId != null) {
                    // The icon comes from the one cached in onCreateOptionsMenu, because it is set
                    // to null whenever no booth is selected.
                    mi.setIcon(shareIcon);
                    mi.setEnabled(true);
                    mi.setVisible(true);
                } else {
                    mi.setIcon(null);
                    mi.setEnabled(false);
                    mi.setVisible(false);
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The title, booth selection and secondary menu are reset before the stack is examined,
        // whichever branch follows.
        setNavTitle("");
        conferenceMenu.c = "";

        selectedBoothId = null;
        updateShareMenuItem();

        configInfo = EventScribeApplication.getConfigInfo();
        if (configInfo.noExHub() == false) {
            secondaryMenu.setVisibility(View.VISIBLE);
        }

        FragmentManager fragmentManager = this.getSupportFragmentManager();

        // In this class only showBoothDetail adds back-stack entries, so the custom handling runs
        // only after a booth detail has been shown at least once.
        int count = fragmentManager.getBackStackEntryCount();

        if (count > 0) {
            final String deletedFragment = (String) fragmentStack.pop();

            // Example: with the stack [hub, display], display is popped, and popFragmentTag
            // returns hub and leaves [hub]; switchFragment then pushes hub again, and the pop
            // below brings the stack back to [hub].
            String activeFragment = popFragmentTag(deletedFragment);
            if (!activeFragment.isEmpty()) {
                switchFragment(activeFragment, deletedFragment, true);
                // Removes the extra copy of activeFragment that showFrameFor pushed inside
                // switchFragment.
                fragmentStack.pop();
                // Leaving a booth detail also pops the back stack entry that showBoothDetail added,
                // which removes the detail fragment instead of keeping it hidden.
                if (deletedFragment.equals(exhibitorDisplayTag)) {
                    fragmentManager.popBackStack();
                }
            } else {
                // Nothing different from the removed tag is left beneath it, so the activity
                // closes.
                finish();
            }
        } else {
            // Without back-stack entries, the base class handles the back press.
            super.onBackPressed();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String fragmentTag = getIntent().getStringExtra("OPENFRAGMENTEXTRA");
        if (fragmentTag == null) {
            // Defaulting to "" lets the equalsIgnoreCase checks below run with no null check.
            fragmentTag = "";
        }

        // The layout must be set before setupSecondaryMenu, which looks up its views.
        setContentView(R.layout.exhibitor_map_holder);
        setupSecondaryMenu();

        String boothId = getIntent().getStringExtra("boothId");

        configInfo = EventScribeApplication.getConfigInfo();
        // In noExHub mode only one main fragment is added: the map when asked for by extra or tag,
        // otherwise the list, with an optional booth detail over it. The hub is never added.
        if (configInfo.noExHub()) {
            Bundle args = new Bundle();
            args.putString("eventIdExtra", getConference().getEventId());

            boolean showMap = getIntent().getBooleanExtra("showMapExtra", false);
            if (showMap || fragmentTag.equalsIgnoreCase(exhibitorMapTag)) {
                showFragment(FragmentFactory.create(FragmentType.EXHIBITOR_MAP, args), R.id.exhibitor_map_frame);
                showFrameFor(exhibitorMapTag);
            } else {
                showFragment(FragmentFactory.create(FragmentType.EXHIBITOR_LIST, args), R.id.exhibitor_list_frame);
                if (boothId != null) {
                    showBoothDetail(boothId);
                } else {
                    showFrameFor(exhibitorListTag);
                }
            }
        } else {
            // With showEXExtra set, a saved state is ignored and the screens are rebuilt as on a
            // fresh start.
            boolean showEXExtra = getIntent().getBooleanExtra("showEXExtra", false);

            /**
             * Restoring from a saved state: reattach the previously active fragment.
             */
            if (savedInstanceState != null && !showEXExtra) {
                String activeFragment = savedInstanceState.getString("savedActiveFragTag");
                // stackHead falls back to "" when the stack has no entries, and switchFragment
                // receives it as the tag to hide.
                String stackHead = "";
                if (fragmentStack != null && fragmentStack.size() > 0) {
                    stackHead = (String) fragmentStack.peek();
                }

                // The tag stored by onSaveInstanceState under "savedActiveFragTag" becomes the
                // screen to show again.
                switchFragment(activeFragment, stackHead, true);
            } else {
                addFragments();

                boolean showMap = getIntent().getBooleanExtra("showMapExtra", false);
                if (showMap || fragmentTag.equalsIgnoreCase(exhibitorMapTag)) {
                    showMap = true;
                }

                // A booth id takes precedence over the map, and the map over the hub; for example,
                // a booth id together with showMapExtra opens the booth detail.
                if (boothId != null) {
                    showBoothDetail(boothId);
                } else if (showMap) {
                    // The map or hub frame is made visible and its tag pushed directly, without
                    // switchFragment, so no hide or show transaction runs and the secondary menu
                    // keeps the state setupSecondaryMenu gave it.
                    findViewById(R.id.exhibitor_map_frame).setVisibility(View.VISIBLE);
                    fragmentStack.push(FragmentType.EXHIBITOR_MAP.getName());
                } else {
                    findViewById(R.id.exhibitor_hub_frame).setVisibility(View.VISIBLE);
                    fragmentStack.push(FragmentType.EXHIBITOR_HUB.getName());
                }
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        boolean retValue = super.onCreateOptionsMenu(menu);
        this.menu = menu;
        MenuItem mi = menu.findItem(R.id.share);
        // The share icon is cached here so updateShareMenuItem can restore it after setting it to
        // null.
        shareIcon = mi.getIcon();
        updateShareMenuItem();
        return retValue;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HeaderHolder evt) {
        // The event's text is used as the booth id.
        showBoothDetail(evt.text);
    }

    @Override
    public final void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        String fragmentTag = newIntent.getStringExtra("OPENFRAGMENTEXTRA");
        if (fragmentTag == null) {
            fragmentTag = "";
        }

        setContentView(R.layout.exhibitor_map_holder);
        setupSecondaryMenu();

        String boothId = newIntent.getStringExtra("boothId");

        configInfo = EventScribeApplication.getConfigInfo();

        if (configInfo.noExHub()) {
            Bundle args = new Bundle();
            args.putString("eventIdExtra", getConference().getEventId());
            showFragment(FragmentFactory.create(FragmentType.EXHIBITOR_LIST, args), R.id.exhibitor_list_frame);

            if (boothId != null) {
                showBoothDetail(boothId);
            } else {
                showFrameFor(exhibitorListTag);
            }
        } else {
            boolean showEXExtra = newIntent.getBooleanExtra("showEXExtra", false);

            removeFragment(exhibitorHubTag);
            removeFragment(exhibitorListTag);
            removeFragment(exhibitorMapTag);
            addFragments();
            boolean showMap = newIntent.getBooleanExtra("showMapExtra", false);
            if (showMap || fragmentTag.equalsIgnoreCase(exhibitorMapTag)) {
                showMap = true;
            }

            if (boothId != null) {
                showBoothDetail(boothId);
            } else if (showMap) {
                findViewById(R.id.exhibitor_map_frame).setVisibility(View.VISIBLE);
                fragmentStack.push(FragmentType.EXHIBITOR_MAP.getName());
            } else {
                findViewById(R.id.exhibitor_hub_frame).setVisibility(View.VISIBLE);
                fragmentStack.push(FragmentType.EXHIBITOR_HUB.getName());
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.share) {
            // The share item is visible only while selectedBoothId is set, so the lookup uses the
            // booth currently shown in detail.
            BaseStore boothManagerII = new BoothSearchStore(EventScribeApplication.instance);

            PresentationFilter filter = new PresentationFilter();
            filter.putParam("appEventID", getConference().getEventId());
            filter.putParam("boothID", selectedBoothId);

            // The store's result is cast to BoothData and wrapped in a BoothShareable for the
            // share flow.
            BoothData booth = (BoothData) boothManagerII.i(filter);
            AppNavigator.openShareable(this, new BoothShareable(booth));

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The top tag is saved under the key that onCreate reads back when restoring.
        outState.putString("savedActiveFragTag", (String) fragmentStack.peek());
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void handle(String requestCode) {
        String stackHead = "";

        // Codes "58", "56" and "62" each post their own event and then switch to the list; "60"
        // switches to the hub. All of them commit without forcing execution.
        if (requestCode.equals("58")) {

            this.categoryId = "";
            EventBus.getDefault().post(new ShowListEvent());

            stackHead = (String) fragmentStack.peek();
            switchFragment(exhibitorListTag, stackHead, false);

        } else if (requestCode.equals("60")) {
            stackHead = (String) fragmentStack.peek();
            switchFragment(exhibitorHubTag, stackHead, false);

        } else if (requestCode.equals("56")) {
            EventBus.getDefault().post(new ListRefreshEvent());

            stackHead = (String) fragmentStack.peek();
            switchFragment(exhibitorListTag, stackHead, false);

        } else if (requestCode.equals("62")) {
            EventBus.getDefault().post(new ListOpenEvent());

            stackHead = (String) fragmentStack.peek();
            switchFragment(exhibitorListTag, stackHead, false);
        }

        // Any request code, including one that matches none of the branches, clears the booth
        // selection and hides the share item.
        selectedBoothId = null;
        updateShareMenuItem();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothSelectedEvent evt) {
        // A selected booth opens its detail over the current top screen.
        showBoothDetail(evt.boothId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextHolder evt) {
        // categoryId is stored before showCategoryList, which passes it to the new fragment.
        categoryId = evt.text;
        showCategoryList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowMapEvent evt) {
        String activeFragment = (String) fragmentStack.peek();
        // The current top screen is hidden and the map is shown, with the transaction run at once.
        switchFragment(exhibitorMapTag, activeFragment, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResetMapEvent evt) {
        // Unlike ReturnToMapEvent, this clears the title and conferenceMenu.c, and after switching
        // it posts ClearMapEvent.
        setNavTitle("");
        conferenceMenu.c = "";

        String activeFragment = (String) fragmentStack.peek();
        switchFragment(exhibitorMapTag, activeFragment, false);

        EventBus.getDefault().post(new ClearMapEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReturnToMapEvent evt) {
        // Switches back to the map without clearing the title or posting any event.
        String activeFragment = (String) fragmentStack.peek();
        switchFragment(exhibitorMapTag, activeFragment, false);
    }
}
