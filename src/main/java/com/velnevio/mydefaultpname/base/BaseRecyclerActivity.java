/*
 * Abstract base for list screens that show items in a RecyclerView, with optional text filtering,
 * a bookmark filter toggle and a side index of labels. Filtering runs in a ModeSwitchTask started
 * by startFilter on resume and on each bookmark toggle; subclasses supply filterItems and
 * onItemsFiltered. buildSideIndex rebuilds the side index and then swaps the loading view for the
 * list, undoing showLoading. The list position and filter text are written to the instance state
 * bundle and read back in onCreate and onRestoreInstanceState. Views are assigned by the generated
 * binding class, in which only the list and the loading view are required.
 */
package com.velnevio.mydefaultpname.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.LabeledValue;
import app.ui.style.ViewUtils;
import butterknife.BindView;

import com.bumptech.glide.StringUtils;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

abstract public class BaseRecyclerActivity<ItemType> extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.recycler_list)
    RecyclerView recyclerView;

    /**
     * Assigned only through setLayoutManager, and dereferenced in onPause and onSaveInstanceState,
     * so a LinearLayoutManager must be set before the activity first pauses.
     */
    public LinearLayoutManager layoutManager;

    @BindView(R.id.loading)
    View loading;

    //Generic Fields for filtering results
    @BindView(R.id.search_box)
    protected EditText filterText = null;

    @BindView(R.id.bookmark_filter)
    ImageView bookmark = null;

    //Side Index
    @BindView(R.id.sideIndexHolder)
    View sideIndexHolder = null;

    @BindView(R.id.sideIndex)
    LinearLayout sideIndex = null;

    public LinkedHashMap indexedItems = new LinkedHashMap();

    @BindView(R.id.tvSizerHeight)
    View tvSizer = null;

    /**
     * The number of items from getSideIndexItems, not the number of labels drawn, which can be
     * smaller after sampling.
     */
    public int sideIndexCount;

    public int sideIndexTextColor = Color.WHITE;
    public int sideIndexBackgroundColor = Color.BLACK;

    @BindView(R.id.tvSizerWidth)
    View tvSizerWidth = null;

    /**
     * The search bar that has the search text box and the magnifying icon
     */
    @BindView(R.id.search_holder)
    View searchBar = null;

    @BindView(R.id.default_search_layout)
    protected View defaultSearchLayout;


    /**
     * Flipped by toggleBookmarkFilter and reset to false by showBookmarkButton, which onResume
     * calls. As a result, the bookmark filter is off after every resume on screens that support
     * it.
     */
    public boolean bookmarkFilterOn = false;
    /**
     * Kept so that startFilter can cancel a running task before starting a new one.
     */
    public ModeSwitchTask filterTask = null;
    public Parcelable savedListState = null;
    /**
     * Passed to startFilter on resume and on each bookmark toggle, and saved with the instance
     * state; in this class it is set only when state is restored.
     */
    public CharSequence savedFilterText = null;


    /**
     * buildSideIndex skips all side index work unless this is true; volatile makes a write from
     * another thread visible here.
     */
    public volatile boolean sideIndexEnabled = false;

    /**
     * An override must still contain the recycler_list and loading ids, because the binding
     * requires them.
     */
    public int getLayoutResId() {
        return R.layout.default_recycler_search;
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public abstract boolean supportsBookmarkFilter();

    /**
     * The bookmark view is optional in the binding, so null is tolerated here, though not in
     * showBookmarkButton.
     */
    public final void hideBookmarkButton() {
        if (bookmark != null) {
            bookmark.setVisibility(View.GONE);
        }
    }

    public void buildSideIndex() {

        if (sideIndexEnabled) {
            //Remove previous buttons
            sideIndex.removeAllViews();

            //Set the background color
            sideIndexHolder.setBackground(new ColorDrawable(sideIndexBackgroundColor));

            List<LabeledValue> itemsForSideIndex = getSideIndexItems();

            //Add each of the indexes to the sidebar

            sideIndexCount = itemsForSideIndex.size();

            if (sideIndexCount >= 1) {

                double currentLabel = 1;

                double labelStepSize = 1;

                View tvSizerHeight = this.findViewById(R.id.tvSizerHeight);

                // The step is the item count divided by how many label heights fit in the holder.
                // For example, 52 items, a 520 px holder and 20 px labels give 26 slots, so the
                // step is 2. Both views must already be laid out. A zero holder height makes the
                // step infinite, so only the first label is drawn.
                labelStepSize = (double) sideIndexCount / ((double) this.sideIndexHolder.getHeight() / (double) tvSizerHeight.getHeight());

                // A step below 1, which means more room than items, is raised to 1 so that no item
                // is drawn twice.
                if (labelStepSize < 1) {
                    labelStepSize = 1;
                }

                // One touch listener, built with the full item list rather than the sampled
                // labels, serves every label.
                ItemJumpTouchListener TVTouchListener = new ItemJumpTouchListener(this, itemsForSideIndex);

                for (; currentLabel <= sideIndexCount; currentLabel += labelStepSize) {
                    // The loop counter is 1-based and truncated to an index. With 5 items and a
                    // step of 1.5, the counter values 1, 2.5 and 4 pick indexes 0, 1 and 3, and
                    // 5.5 ends the loop.
                    String currentKey = itemsForSideIndex.get((int) currentLabel - 1).label;

                    TextView tv = new TextView(this);
                    tv.setText(currentKey);
                    tv.setTextColor(sideIndexTextColor);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.standard_text_small));
                    LinearLayout.LayoutParams indexParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
                    tv.setLayoutParams(indexParam);


                    //Handle touches on the side index cells
                    tv.setOnTouchListener(TVTouchListener);

                    sideIndex.addView(tv);
                }

            // This is still inside the count >= 1 branch, so an empty item list leaves the gravity
            // and the holder width unchanged.
            sideIndex.setGravity(Gravity.CENTER);

            View tvSizerWidth = this.findViewById(R.id.tvSizerWidth);
            // measure(0, 0) passes UNSPECIFIED specs, which gives the sizer's natural width
            // without a layout pass.
            tvSizerWidth.measure(0, 0);

            ViewUtils.setWidth(tvSizerWidth.getMeasuredWidth() + com.twitter.sdk.android.tweetui.l_2.f(10.0F), sideIndexHolder);
            }

        }
        //Remove the loading screen
        if (getProgressDialog() != null && getProgressDialog().isShowing()) {
            // This runs whether or not the side index is enabled, so calling this method always
            // ends the loading state.
            getProgressDialog().dismiss();
        }

        loading.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The default list is empty, so unless a subclass overrides this, the side index is cleared
     * and left empty even when enabled.
     */
    public List<LabeledValue> getSideIndexItems() {
        return new ArrayList<>();
    }

    public abstract boolean supportsFilterText();

    public boolean isSearchActivity() {
        return this instanceof PosterSearchActivity;
    }

    /**
     * The poster search screen shows a message dialog instead of the spinner. Its side index
     * collapses to zero width, and only a later buildSideIndex with items sets that width again.
     */
    public void showLoading() {
        if (this instanceof PosterSearchActivity) {
            loading.setVisibility(View.GONE);
            showMessageDialog(getString(R.string.refresh_schedule_message));
        } else {
            loading.setVisibility(View.VISIBLE);
        }
        recyclerView.setVisibility(View.GONE);
        if (isSearchActivity()) {
            //Collapse the side index
            sideIndex.removeAllViews();
            // The cast requires sideIndexHolder to sit in a RelativeLayout, and both side index
            // views must exist on the search screen, since neither is null-checked here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sideIndexHolder.getLayoutParams();
            layoutParams.width = 0;
            sideIndexHolder.setLayoutParams(layoutParams);
        }
    }

    public final void clearFilterText() {
        // setText is skipped when the box is already empty, so no needless text change event
        // fires.
        if (filterText != null && filterText.getText() != null && StringUtils.isNotEmpty(filterText.getText().toString())) {
            filterText.setText(null);
        }
    }

    public final void setFilterTextColor(int newColor) {
        // The search box is optional in the binding, so this call requires a layout that has one.
        filterText.setTextColor(newColor);
    }

    public abstract List<ItemType> filterItems(CharSequence baseText);

    public abstract void onItemsFiltered(List<ItemType> filteredItems);

    public final void startFilter(CharSequence startingText) {
        //Cancel any existing task to filter
        if(filterTask != null && !filterTask.isCancelled()) {
            // cancel(true) also interrupts a task that is already running; only the newest task is
            // kept in filterTask.
            filterTask.cancel(true);
        }

        filterTask = new ModeSwitchTask(this, 0);
        // The text may be null, for example on a first start with no saved state, and is passed
        // through unchanged.
        filterTask.execute(new CharSequence[]{startingText});
    }


    public final void setLayoutManager(RecyclerView.LayoutManager manager) {
        // Any manager other than a LinearLayoutManager throws ClassCastException here, before the
        // RecyclerView is changed.
        this.layoutManager = (LinearLayoutManager) manager;
        this.recyclerView.setLayoutManager(manager);
    }

    @Override
    public void onCreate(Bundle aSavedState) {

        super.onCreate(aSavedState);
        // Inflates and binds the layout from getLayoutResId, so an override of that method takes
        // effect here.
        setContentViewAndBind(getLayoutResId());
        if (aSavedState != null) {
            // Each key is read only when present, so a bundle without filter text leaves
            // savedFilterText null.
            if (aSavedState.getParcelable("savedListState") != null) {
                savedListState = aSavedState.getParcelable("savedListState");
            }

            if (aSavedState.getCharSequence("savedFilterTextState") != null) {
                savedFilterText = aSavedState.getCharSequence("savedFilterTextState");
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (supportsBookmarkFilter()) {
            //Show the bookmark filter button
            showBookmarkButton();
        } else {
            hideBookmarkButton();
        }

        // Update the list
        startFilter(savedFilterText);

        //If we have a filter text, we'll add the filter for it and show the layout
        //Otherwise we'll hide/remove the searchHolder
        if (supportsFilterText()) {
            // Text filtering relies on filterWatcher, which is attached here rather than in
            // onCreate.
            filterText.addTextChangedListener(filterWatcher);
        } else {
            //Hide the search if we do not have a filter text, but have a bookmark
            if (searchBar != null && supportsBookmarkFilter()) {
                // INVISIBLE keeps the bar's space in the layout, while GONE below removes it
                // entirely.
                searchBar.setVisibility(View.INVISIBLE);
                //Remove the search bar if we have neither
            } else if (searchBar != null) {
                searchBar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Captured on every pause, so the list position is available after the activity resumes in
        // the same instance.
        savedListState = layoutManager.onSaveInstanceState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the list position and the filter text
        outState.putParcelable("savedListState", layoutManager.onSaveInstanceState());
        // These keys must match the ones read in onCreate and onRestoreInstanceState.
        outState.putCharSequence("savedFilterTextState", savedFilterText);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle)
    {
        super.onRestoreInstanceState(bundle);
        // Only keys present in the bundle overwrite the current values.
        if (bundle != null) {
            if (bundle.getParcelable("savedListState") != null) {
                savedListState = bundle.getParcelable("savedListState");
            }

            if (bundle.getCharSequence("savedFilterTextState") != null) {
                savedFilterText = bundle.getCharSequence("savedFilterTextState");
            }
        }
    }

    public final void showBookmarkButton() {
        bookmark.setVisibility(View.VISIBLE);
        bookmarkFilterOn = false;
        imageLoaderHelper.displayImage(bookmark,"drawable://2131231047");

    }

    /**
     * Flips the flag and the icon, then re-runs the filter with savedFilterText so the list
     * reflects the new bookmark state.
     */
    public void toggleBookmarkFilter(View v) {

        if (!bookmarkFilterOn) {
            imageLoaderHelper.displayImage(bookmark,"drawable://2131231048");
            bookmarkFilterOn = true;

        } else {
            imageLoaderHelper.displayImage(bookmark,"drawable://2131231047");
            bookmarkFilterOn = false;
        }

        startFilter(savedFilterText);

    }

    /**
     * Created with the instance, using this activity and mode 0; onResume attaches it to the
     * search box when text filtering is supported.
     */
    public final SearchTextWatcher filterWatcher = new SearchTextWatcher(this, 0);

}
