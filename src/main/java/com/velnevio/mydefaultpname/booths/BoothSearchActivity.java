/*
 * Builds the exhibitor search screen in code: a weighted frame takes all the height left by a
 * footer row of three equal-width tabs. On first creation, the exhibitor list fragment is made for
 * the current event, given the starting ordering and category from the intent, and added under a
 * fixed tag. After recreation, the fragment manager's copy is found again by that tag instead. A
 * tab tap posts an ordering event on the default EventBus for the list to act on, then repaints
 * the tab selection through BoothFooterTabRunnable.
 */
package com.velnevio.mydefaultpname.booths;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentFactory;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import app.booth.list.ExhibitorListFragment;
import app.booth.list.OrderByCategoryEvent;
import app.booth.list.OrderByNameEvent;
import app.booth.list.OrderByNumberEvent;
import app.booths.BoothFooterTabRunnable;

/**
 * Exhibitor search: the exhibitor list, ordered as the "ordering" extra asks (1 booth
 * number, 2 name, 3 category) and narrowed to the "category" extra when one is given, with a
 * footer of three tabs that switch the ordering.
 */
public class BoothSearchActivity extends BaseActivity {
    /** Category value that leaves the list unfiltered. */
    public static final String DEFAULT_FILTER = "";

    /**
     * Tag under which the list fragment is added and later looked up after the activity is
     * recreated.
     */
    private static final String LIST_TAG = "boothSearchList";

    /** Footer tabs: by name, by booth number, by category. */
    public TextView firstFooterTab = null;
    public TextView secondFooterTab = null;
    public TextView thirdFooterTab = null;

    /**
     * Set in onCreate, either freshly created or recovered by tag; it stays null after recreation
     * if the manager holds no fragment under LIST_TAG.
     */
    public ExhibitorListFragment listFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout listFrame = new FrameLayout(this);
        // A generated id lets the fragment transaction place the list into this frame, which has
        // no id from a layout file.
        listFrame.setId(View.generateViewId());
        // Height 0 with weight 1 makes the frame fill whatever height the footer leaves.
        root.addView(listFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout footer = new LinearLayout(this);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        firstFooterTab = addFooterTab(footer, "Name", 0);
        secondFooterTab = addFooterTab(footer, "Number", 1);
        thirdFooterTab = addFooterTab(footer, "Category", 2);
        root.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // A missing extra counts as 2, ordering by name. The starting tab follows from this value:
        // 1 selects tab 1 (number), 3 selects tab 2 (category), and anything else selects tab 0.
        int ordering = getIntent().getIntExtra("ordering", 2);
        String category = getIntent().getStringExtra("category");
        // Only a fresh start builds the fragment; on recreation the fragment manager restores it,
        // and adding another would put a second list in the frame.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("eventIdExtra", loadConference().getEventId());
            listFragment = (ExhibitorListFragment) FragmentFactory.create(FragmentType.EXHIBITOR_LIST, args);
            // Values outside 1 to 3 leave the fragment's own ordering untouched, while the footer
            // still shows tab 0 selected.
            if (ordering >= 1 && ordering <= 3) {
                listFragment.orderingState = ordering;
            }
            if (category != null && !DEFAULT_FILTER.equals(category)) {
                listFragment.categoryState = category;
            }
            getSupportFragmentManager().beginTransaction().add(listFrame.getId(), listFragment, LIST_TAG).commit();
        } else {
            listFragment = (ExhibitorListFragment) getSupportFragmentManager().findFragmentByTag(LIST_TAG);
        }
        // The tab of the starting ordering is shown selected.
        runOnUiThread(new BoothFooterTabRunnable(this, ordering == 1 ? 1 : ordering == 3 ? 2 : 0));
    }

    @Override
    public void setupViews() {
    }

    private TextView addFooterTab(LinearLayout footer, String label, final int index) {
        TextView tab = new TextView(this);
        tab.setText(label);
        tab.setGravity(Gravity.CENTER);
        // setPadding takes raw pixels, not dp, so the tab height differs between screen densities.
        tab.setPadding(0, 24, 0, 24);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is final so the anonymous listener can capture it; 0, 1 and 2 stand for
                // name, number and category in selectTab.
                selectTab(index);
            }
        });
        // Width 0 with weight 1 gives the three tabs equal shares of the footer width.
        footer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return tab;
    }

    /** Reorders the list for the tab and marks the tab selected. */
    public void selectTab(int index) {
        // Any index other than 0 or 1, including out-of-range values, falls through to the
        // category ordering.
        if (index == 0) {
            EventBus.getDefault().post(new OrderByNameEvent());
        } else if (index == 1) {
            EventBus.getDefault().post(new OrderByNumberEvent());
        } else {
            EventBus.getDefault().post(new OrderByCategoryEvent());
        }
        // From a click this already runs on the main thread, and runOnUiThread then runs the
        // runnable at once, right after the event is posted.
        runOnUiThread(new BoothFooterTabRunnable(this, index));
    }

    /** Shows all three footer tabs unselected. */
    public static void clearFooterSelection(BoothSearchActivity activity) {
        // Null entries are skipped, so this can run before onCreate has built the tabs without
        // failing.
        TextView[] tabs = {activity.firstFooterTab, activity.secondFooterTab, activity.thirdFooterTab};
        for (TextView tab : tabs) {
            if (tab != null) {
                tab.setBackgroundColor(Color.TRANSPARENT);
                // Each tab goes back to a transparent background and the exhibitor_content text
                // colour.
                tab.setTextColor(activity.getResources().getColor(R.color.exhibitor_content));
            }
        }
    }
}
