package com.velnevio.mydefaultpname.base;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.ui.adapters.ItemArrayAdapter;
import app.ui.style.ViewUtils;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakersByBcf;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The abstract base class for all Activities that list objects and allow
 * filtering of them.
 */
public abstract class BaseSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * A reference used to reference the ListView.
     */
    public ListView listView;
    /**
     * Used to hold the side index for the {@link PresentationSearchActivity}.
     */

    public LinearLayout sideIndex;
    public boolean bookmarkFilterOn = false;

    public ImageView bookmarkView = null;

    /**
     * Stores the last filter string that has been applied to this list. This
     * can be used to reapply the filter from before the screen goes to sleep.
     */
    public CharSequence filterText = null;

    /**
     * Used to filter by bookmark or filter text asynchronously. Prevents the
     * UI from locking.
     */
    public ModeSwitchTask filterTask = null;

    /**
     * Stores the current state of the ListView for when the user is busy with
     * it and the application gets into a background state.
     */
    public Parcelable listState = null;

    /**
     * Used for filtering text in real time using a filter.
     */
    public EditText searchBox = null;


    public View sideIndexHolder = null;

    /**
     * A tool for filtering the list of items as the user types in the
     * {@link #searchBox}.
     */
    public final SearchTextWatcher filterWatcher = new SearchTextWatcher(this, 1);

    /**
     * Keeps the order in which sections are inserted.
     */
    public final LinkedHashMap<String, Integer> sectionMap = new LinkedHashMap();

    public int sectionCount;

    /**
     * volatile so that a change made on another thread is seen by buildSideIndex on the UI thread.
     */
    public volatile boolean sideIndexEnabled = false;

    /**
     * Use this method to restore the ListAdapter of the given ListView.
     *
     * @param adapter the ListAdapter to assign to the ListView
     */
    public final void setListAdapter(ListAdapter adapter) {
        getListView().setAdapter(adapter);
    }

    /**
     * A helper method used to get the
     * ListAdapter that is currently displaying items for the user.
     *
     * @return the ListAdapter that is currently displaying items for the user.
     */
    public final ListAdapter getDataAdapter() {
        ListAdapter listAdapter = getListView().getAdapter();
        // A header view wraps the adapter in a HeaderViewListAdapter, so callers receive the inner
        // adapter with the item data and the SectionIndexer.
        if (listAdapter instanceof HeaderViewListAdapter)
            return ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        return listAdapter;
    }

    /**
     * Easily get the reference to the ListView for easier coding.
     *
     * @return the {@link ListView} from the layout
     */
    public final ListView getListView() {
        if (listView == null) {
            // Looked up lazily, so this works before the field is assigned.
            listView = (ListView) findViewById(android.R.id.list);
        }
        // Installs this activity as the click listener only when none is set, so a listener set
        // elsewhere is kept.
        if (listView.getOnItemClickListener() == null) {
            listView.setOnItemClickListener(this);
        }
        return listView;
    }

    /**
     * Takes the given filter {@link CharSequence} and filters out all objects
     * that do not match in the background. Be sure to check if the
     * {@link AsyncTask} is cancelled if you override this method.
     *
     * @param filter the filter to apply to the list
     * @return the filtered List of items
     */
    public abstract List filterItems(CharSequence filter);

    /**
     * Takes the given List of filtered items and updates the
     * {@link #getListView()} on the UI thread . Be sure to check if the
     * {@link AsyncTask} is cancelled if you override this method.
     *
     * @param items the List of filtered objects to now show in the list
     */
    public abstract void onFilterResults(List items);

    /**
     * Filters the current contents based on the passed in {@link String}.
     *
     * @param filter The optional {@link String} that can be used to limit the objects listed.
     */
    public final void applyFilter(CharSequence filter) {

        if (filterTask != null && !filterTask.isCancelled()) {
            filterTask.cancel(true);
        }
        // The task holds the activity only through a WeakReference, so a pending filter does not
        // keep a finished activity alive.
        ModeSwitchTask task = new ModeSwitchTask();
        task.activityRef = new WeakReference<>(this);
        filterTask = task;
        task.execute(filter);
    }

    /**
     * Clears the {@link #searchBox} when its text is blank.
     */
    public final void clearEmptyFilter() {
        // Clear the search box if it only holds blank text so the user can
        // see the entire list again.
        if (searchBox != null && searchBox.getText() != null && com.bumptech.glide.d_2.y(searchBox.getText().toString())) {
            // Setting null text fires the watcher, which stores a null filter and reapplies it to
            // show the whole list.
            searchBox.setText(null);
        }
    }

    /**
     * @return the layout resource used as the content view of this Activity.
     */
    public int getLayoutResId() {
        return R.layout.default_search;
    }

    /**
     * Each class must determine if a search is applied for the user to
     * filter down the items or not.
     *
     * @return <code>true</code> if the search is enabled, <code>false</code>
     * otherwise.
     */
    public abstract boolean isSearchEnabled();

    /**
     * Determines whether this is a PresentationSearchActivity, which has
     * a side index.
     *
     * @return <code>true</code> if the user is viewing a
     * PresentationSearchActivity, <code>false</code> otherwise.
     */
    public boolean isPresentationSearch() {
        return this instanceof PresentationSearchActivity;
    }

    /**
     * If this method returns true, the user can filter out the list based on
     * bookmarks by tapping the bookmark icon.
     *
     * @return <code>true</code> if the user should be able to filter out the
     * list based on bookmarks, <code>false</code> otherwise.
     */
    public abstract boolean isBookmarkEnabled();

    /**
     * If this method returns true, the list will use a header view with the
     * session bar information at the top.
     *
     * @return <code>true</code> if the user should be able to see a session
     * information bar at the top of the list, <code>false</code> otherwise.
     */
    public abstract boolean hasSessionInfoBar();

    /**
     * A helper method that hides the bookmark icon from the user.
     */
    public final void hideBookmarkFilter() {
        if (bookmarkView == null) {
            bookmarkView = (ImageView) findViewById(R.id.bookmark_filter);
        }
        if (bookmarkView != null) {
            bookmarkView.setVisibility(View.GONE);
        }
    }

    /**
     * A helper method that shows the bookmark icon to the user.
     */
    public final void showBookmarkFilter() {
        if (bookmarkView == null) {
            bookmarkView = (ImageView) findViewById(R.id.bookmark_filter);
        }
        // Unlike hideBookmarkFilter this does not check for null, so it needs a layout that has
        // the bookmark_filter view.
        bookmarkView.setVisibility(View.VISIBLE);
        // Showing the icon always resets the filter to off and loads the off image.
        bookmarkFilterOn = false;

        imageLoaderHelper.displayImage(bookmarkView, "drawable://2131231047");
    }

    /**
     * Displays the loading screen to the user.
     */
    @SuppressWarnings("deprecation")
    public void showLoadingState() {

        if (this instanceof BrowsePosterSpeakersByBcf) {

            //Make sure the default loading is gone
            findViewById(R.id.loading).setVisibility(View.GONE);
            //And instead show the poster use loading message
            showMessageDialog(this.getString(R.string.refresh_schedule_message));

        } else {
            findViewById(R.id.loading).setVisibility(View.VISIBLE);
        }
        findViewById(android.R.id.list).setVisibility(View.GONE);

        //Make sure the side index is empty
        if (this.isPresentationSearch()) {
      ((LinearLayout) findViewById(R.id.sideIndex)).removeAllViews();
            // Shrinking the side index holder to zero width hides it until buildSideIndex sets the
            // width again.
            final RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) sideIndexHolder.getLayoutParams();
            ll.width = 0;
            sideIndexHolder.setLayoutParams(ll);
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * It sets up the search box, the bookmark icon and the optional session
     * information bar and restores the saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any of the findViewById calls below.
        setContentView(getLayoutResId());
        searchBox = (EditText) findViewById(R.id.search_box);
        if (this.isBookmarkEnabled()) {
            showBookmarkFilter();
        } else {
            hideBookmarkFilter();
        }

        if (hasSessionInfoBar()) {
          // The header must be added before an adapter is set on the list, or the list may reject
          // it.
          View header = getLayoutInflater().inflate(R.layout.session_info_bar, getListView(), false);
            LinearLayout sessionInfoBarView = (LinearLayout) header.findViewById(R.id.sessionInfoBar);
            configInfo = EventScribeApplication.getConfigInfo();
            // parseColor throws IllegalArgumentException if the configured color string is
            // malformed.
            sessionInfoBarView.setBackgroundColor(Color.parseColor(configInfo.getNavBgColor()));
            getListView().addHeaderView(header);
        }

        // Restore the previous instance of the Activity.
        if (savedInstanceState != null) {
            // Only non-null values replace the fields, so missing keys keep their defaults.
            if (savedInstanceState.getParcelable("savedListState") != null) {
                listState = savedInstanceState.getParcelable("savedListState");
            }

            if (savedInstanceState.getCharSequence("savedFilterTextState") != null) {
                filterText = savedInstanceState.getCharSequence("savedFilterTextState");
            }
        }
        // Only the presentation search uses the side index holder; elsewhere it stays null.
        if (this.isPresentationSearch())
            sideIndexHolder = findViewById(R.id.sideIndexHolder);

    }

    /**
     * {@inheritDoc}
     * <p>
     * This will also save the current position of the list in {@link #listState}.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // Saves the scroll position so a later resume or save can put it back.
        listState = getListView().onSaveInstanceState();
    }

    /**
     * {@inheritDoc}
     * <p>
     * This implementation we restore the {@link #filterText} and
     * {@link #listState}.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelable("savedListState") != null) {
                listState = savedInstanceState.getParcelable("savedListState");
            }

            if (savedInstanceState.getCharSequence("savedFilterTextState") != null) {
                filterText = savedInstanceState.getCharSequence("savedFilterTextState");
            }
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * This will reapply the current filter stored in {@link #filterText}.
     * It will also show or hide the bookmark icon and the search holder
     * depending on whether search and bookmark filtering are enabled.
     *
     */
    @Override
    public void onResume() {
        super.onResume();
        // The filter is reapplied before the watcher is added, so this run comes from the stored
        // text and not from a text change.
        applyFilter(filterText);
        ImageView bookmark = (ImageView) findViewById(R.id.bookmark_filter);
        // reapply the filter if it is enabled and necessary
        if (isSearchEnabled()) {
            // The watcher is added on each resume and never removed here, so a search box may end
            // up holding several copies.
            searchBox.addTextChangedListener(filterWatcher);
            if (isBookmarkEnabled()) {
                bookmark.setVisibility(View.VISIBLE);
            } else {
                bookmark.setVisibility(View.GONE);
            }
        } else {
          View searchHolder = findViewById(R.id.search_holder);
            if (searchHolder != null && isBookmarkEnabled()) {
                // INVISIBLE still takes up layout space when a bookmark is shown, while GONE
                // removes the holder altogether.
                searchHolder.setVisibility(View.INVISIBLE);
            } else if (searchHolder != null) {
                searchHolder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * This implementation will place the current {@link #listState} and the
     * {@link #filterText} into the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putParcelable("savedListState", getListView().onSaveInstanceState());
        // filterText may be null; onCreate and onRestoreInstanceState skip a null value.
        state.putCharSequence("savedFilterTextState", filterText);
    }

    /**
     * Invoked when the bookmark icon is tapped.
     */
    public void toggleBookmarkFilter(View view) {
        //Switch the bookmark state
        if (!bookmarkFilterOn) {
            imageLoaderHelper.displayImage(bookmarkView, "drawable://2131231048");
            bookmarkFilterOn = true;
        } else {
            imageLoaderHelper.displayImage(bookmarkView, "drawable://2131231047");
            bookmarkFilterOn = false;
        }

        //apply the filter to the existing objects
        applyFilter(filterText);

    }


    /**
     * This publishes the side index (alphabet) in the side bar for the
     * {@link PresentationSearchActivity}.
     */
    public void buildSideIndex() {
            //Build side index
        if (sideIndexEnabled  ) {
            // The side index is drawn only when sideIndexEnabled is set; the loading view is
            // hidden below either way.
            final LinearLayout sindex = ((LinearLayout) findViewById(R.id.sideIndex));
            sindex.removeAllViews();

            // The data adapter must be a SectionIndexer whose sections are a String array.
            final String[] sections = (String[]) ((SectionIndexer) getDataAdapter()).getSections();

            sectionCount = sections.length;

            if(sectionCount >= 1) {
                //calculate the step between sections that fit in the index
                View tmp = findViewById(R.id.tvSizerHeight);
                // sx is how many sections go per visible slot: with 52 sections, a holder 400 high
                // and labels 20 high, room = 20 slots and sx = 2.6.
                double sx = sectionCount / ((double) sideIndexHolder.getHeight() / tmp.getHeight());
                // With at least as much room as sections, every section gets its own label.
                if (sx < 1.0) {
                    sx = 1.0;
                }

                final TextView.OnTouchListener stl = new SectionTouchListener(this);

                //Build side index

                for (double i = 1; i <= sectionCount; i += sx) {
                    final String alphaText = sections[((int) i) - 1];
                    final TextView tv = new TextView(this);
                    tv.setText(alphaText);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.standard_text_small));
                    tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setOnTouchListener(stl);
                    sindex.addView(tv);
                }
                sindex.setGravity(Gravity.CENTER);

                final View t = findViewById(R.id.tvSizerWidth);
                t.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int size = t.getMeasuredWidth();
                // The data adapter must also be an ItemArrayAdapter for maxLength to be read.
                int colCount = ((ItemArrayAdapter) getDataAdapter()).maxLength;
                // The width fits one sizer-width label per column, with the padding added on top.
                int width = size * colCount;
                int padding = com.twitter.sdk.android.tweetui.l_2.f(10.0F);
                ViewUtils.setWidth(padding + width, sideIndexHolder);
                }
        }

        // This finishes loading by dismissing the dialog and swapping the loading view for the
        // list.
        if (getProgressDialog() != null && getProgressDialog().isShowing()) {
            getProgressDialog().dismiss();
        }
        findViewById(R.id.loading).setVisibility(View.GONE);
        findViewById(android.R.id.list).setVisibility(View.VISIBLE);
    }


}
