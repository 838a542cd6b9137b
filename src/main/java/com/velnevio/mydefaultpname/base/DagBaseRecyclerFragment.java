package com.velnevio.mydefaultpname.base;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnevio.avacme.R;

/**
 * The abstract base class for Fragments that list objects and allow filtering
 * of them.
 *
 */
public abstract class DagBaseRecyclerFragment<T> extends BaseViewFragment implements AdapterView.OnItemClickListener {

    /**
     * The search box on the top of the window that the user can use to filter
     * the list.
     */
    @BindView(R.id.search_box)
    protected EditText filterText = null;

    /**
     * The spinner that moves until the list of objects has loaded.
     */
    @BindView(R.id.loading)
    View loading;

    /**
     * The layout of the main list.
     */
    @BindView(R.id.recycler_list)
    RecyclerView recyclerView;
    @Nullable
    @BindView(R.id.default_search_layout)
    protected View defaultSearchLayout;
    /**
     * The icon that the user can tap to filter the list based on bookmarks.
     */
    @Nullable @BindView(R.id.bookmark_filter)
    ImageView bookmark = null;

    /**
     * <code>True</code> if the list is currently being filtered by bookmark,
     * <code>false</code> otherwise.
     */
    public boolean bookmarkFilterOn = false;

    public LinearLayoutManager layoutManager;

    /**
     * The last filter string that has been applied to this list.
     */
    public CharSequence lastFilter = null;

    /**
     * Used to filter by bookmark or filter text asynchronously. Prevents the
     * UI from locking.
     */
    public ModeSwitchTask filterTask = null;

    /**
     * The saved state of a paused list.
     */
    public Parcelable savedListState = null;

    public DagBaseRecyclerFragment() {

    }

    /**
     * Takes the given filter {@link String} and filters out all objects that
     * do not match in the background. Be sure to check if the {@link AsyncTask}
     * is cancelled if you override this method.
     *
     * @param filter the filter to apply to the list
     * @return the filtered List of items
     */
    public abstract Object performFilter(CharSequence filter);

    /**
     * Takes the given filtered items and updates the list on the UI thread.
     * Be sure to check if the {@link AsyncTask} is cancelled if you override
     * this method.
     *
     * @param values the List of filtered objects to now show in the list
     */

    public abstract void onFilterResults(Object values);

    public abstract boolean hasSearchBox();


    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Filters the current objects based on the passed in {@link String}.
     *
     * @param filter The optional {@link String} that can be used to limit the objects listed.
     */
    public final void applyFilter(CharSequence filter) {
        // Cancels the running filter before starting a new one, so results from an older filter
        // string cannot arrive after newer ones.
        if (filterTask != null && !filterTask.isCancelled()) {
            filterTask.cancel(true);
        }
         // Each filter run gets a fresh task, because an AsyncTask can be executed only once.
         filterTask = new ModeSwitchTask(this, 1);
         filterTask.execute(filter);
    }

    /**
     * When the user changes the text inside the filter text field, we need to
     * reapply the filter using the new text.
     */
    public final SearchTextWatcher filterWatcher = new SearchTextWatcher(this, 2);


    /**
     * A helper method that sets the color of the filter text.
     *
     * @param color the color to set the filter text to
     */
    public final void setFilterTextColor(int color) {
        // The color argument is ignored; the text is always set to black whatever the caller
        // passes.
        filterText.setTextColor(Color.BLACK);
    }

    public final void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // The cast means only a LinearLayoutManager or a subclass may be passed, or this throws
        // ClassCastException; onPause and onSaveInstanceState read the state from it.
        this.layoutManager = (LinearLayoutManager) layoutManager;
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * {@inheritDoc}
     * <p>
     * In the process it reads the saved list state into the
     * {@link #savedListState}.
     */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a non-null saved state replaces savedListState, so a bundle without the key keeps
        // whatever is already there.
        if (savedInstanceState != null && savedInstanceState.getParcelable("savedListState") != null) {
            savedListState = savedInstanceState.getParcelable("savedListState");
        }
        // hasSearchBox() returning true requires filterText to be bound, since it is dereferenced
        // without a null check here.
        if(hasSearchBox()) {
            filterText.addTextChangedListener(filterWatcher);
        } else if(filterText != null) {
            filterText.setVisibility(View.GONE);
        }

    }

    /**
     * {@inheritDoc}
     * <p>
     * This will hide the bookmark icon if there is one.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound in the superclass call, so bookmark can be checked only after it
        // returns.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (bookmark != null) {
            bookmark.setVisibility(View.GONE);
        }
        return this.rootView;
    }


    /**
     * {@inheritDoc}
     * <p>
     * This will interrupt any calls to {@link #performFilter(CharSequence)}
     * currently being executed and then call the
     * {@link AsyncTask#cancel(boolean)} method on it in the process.
     */

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling with interrupt stops a running performFilter, so its results are never
        // delivered to a destroyed fragment.
        if (filterTask != null) {
            filterTask.cancel(true);
        }
        filterTask = null;
    }

    /**
     * {@inheritDoc}
     * <p>
     * This will save the current position of the list in
     * the {@link #savedListState}
     */

    @Override
    public void onPause() {
        super.onPause();
        // Requires setLayoutManager to have run before the first pause, or this throws
        // NullPointerException.
        savedListState = layoutManager.onSaveInstanceState();
    }

    /**
     * {@inheritDoc}
     * <p>
     * This will resume listing to text changes to the {@link #filterText}
     * and will reapply the current {@link String} stored in the
     * {@link #lastFilter} property for display.
     */

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the last filter on every resume, so the list matches lastFilter even if the data
        // changed while paused.
        applyFilter(lastFilter);
        if(hasSearchBox()) {
            // The watcher is added on every resume and in onActivityCreated without being removed,
            // so it may be registered more than once.
            filterText.addTextChangedListener(filterWatcher);
        } else if(filterText != null) {
            filterText.setVisibility(View.GONE);
        }

    }

    /**
     * {@inheritDoc}
     * <p>
     * This implementation will place the current state of the list into the
     * bundle.
     */

    @Override
    public final void onSaveInstanceState(Bundle state) {
        setUserVisibleHint(true);
        // Returns quietly when no layout manager has been set yet, so nothing is saved in that
        // case.
        if (state == null || layoutManager == null) {
            return;
        }


        // Stored under the same key that onActivityCreated reads back.
        state.putParcelable("savedListState", layoutManager.onSaveInstanceState());
    }

    /**
     * Invoked when the bookmark icon is tapped.
     */
    public void toggleBookmarkFilter(View view) {

        //Switch the bookmark state
        if (bookmarkFilterOn == false) {
            imageLoader.displayImage(bookmark, "drawable://2131231048");
            bookmarkFilterOn = true;
        } else {
            imageLoader.displayImage(bookmark, "drawable://2131231047");
            bookmarkFilterOn = false;
        }

        //apply the filter to the existing objects
        applyFilter(lastFilter);

    }
}
