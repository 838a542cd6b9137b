/*
 * Base for list screens that filter their items by search text and, optionally, by a bookmark
 * toggle. Each filter request, from onResume, the toggle or applyFilter, cancels any unfinished
 * TaskMultiplexAsyncTask and starts a new one with the current text. Subclasses decide whether a
 * search box and a bookmark filter exist, and only ExhibitorListFragment2 gets a side index. The
 * list's scroll state is saved in onPause and in the instance state bundle.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import app.booth.list.ExhibitorListFragment2;
import app.chat.callbacks.SearchTextWatcher;
import chat.swipe.TouchGestureListener;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velnevio.avacme.R;

import java.util.List;

public abstract class SearchableListFragment extends BaseConferenceFragment
		implements AdapterView.OnItemClickListener {
  
  public boolean bookmarkFilterOn = false;
  public ImageView bookmarkFilterView = null;
	/**
	 * Last filter text; onResume and toggleBookmarkFilter re-run the filter with it.
	 */
	public CharSequence query = null;
	public EditText searchBox = null;
	public ListView listView;
  public TaskMultiplexAsyncTask filterTask = null;
  public GestureDetector gestureDetector;
  public Parcelable savedListState = null;
  public View emptyView = null;
  public android.app.ProgressDialog progressDialog = null;
  public int listPosition;
  public static float indexWidth;
  public static float indexHeight;

  public final SearchTextWatcher searchWatcher = new SearchTextWatcher(this, 2);
  public volatile boolean loading = false;

  public abstract boolean hasSearchBox();
  public abstract boolean hasBookmarkFilter();
  public boolean hasSideIndex() {
    return this instanceof ExhibitorListFragment2;
  }
  public abstract void showItems(List<?> items);
  public abstract List<?> filterItems(CharSequence constraint);
  
  
  @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Reads the list state that onSaveInstanceState stores under the same key.
		if (savedInstanceState != null
				&& savedInstanceState.getParcelable("savedListState") != null) {
			this.savedListState = savedInstanceState
					.getParcelable("savedListState");
		}
		
		// With a search box, the layout must contain search_box, since it is used without a null
		// check. Otherwise the box is hidden: INVISIBLE keeps its space when a bookmark filter is
		// shown, and GONE collapses it when none is.
		if (hasSearchBox()) {
			this.searchBox = (EditText) findViewById(R.id.search_box);
			this.searchBox.addTextChangedListener(this.searchWatcher);
		} else {
			this.searchBox = (EditText) findViewById(R.id.search_box);
			if (this.searchBox != null && hasBookmarkFilter()) {
			  this.searchBox.setVisibility(View.INVISIBLE);
			} else if (this.searchBox != null) {
			  this.searchBox.setVisibility(View.GONE);
			}
		}

	}
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Both cached views are cleared so that the lookups below and in getListView find views in the
    // newly inflated layout.
    this.bookmarkFilterView = null;
    this.listView = null;

    // The layout must contain bookmark_filter here; it is shown, reset to off with the off image,
    // and wired to BookmarkClickListener.
    if (hasBookmarkFilter()) {
      if (this.bookmarkFilterView == null) {
        this.bookmarkFilterView = (ImageView) findViewById(R.id.bookmark_filter);
      }
      this.bookmarkFilterView.setVisibility(View.VISIBLE);
      this.bookmarkFilterOn = false;
      loader.setImageSync(this.bookmarkFilterView, "drawable://2131231047");
      this.bookmarkFilterView.setOnClickListener(new BookmarkClickListener(this));
    } else {
      if (this.bookmarkFilterView == null) {
        this.bookmarkFilterView = (ImageView) findViewById(R.id.bookmark_filter);
      }
      if (this.bookmarkFilterView != null) {
        this.bookmarkFilterView.setVisibility(View.GONE);
      }
    }
    
    
    // The detector is built before the listener, because SideIndexTouchListener type 0 reads
    // gestureDetector on each touch; the layout must contain sideIndex.
    if (hasSideIndex()) {
          // side index gesture detector
        gestureDetector = new GestureDetector(getActivity(),
                new TouchGestureListener(this, 1));
        
        // side index touch listener
        View sideIndex = findViewById(R.id.sideIndex);
        sideIndex.setOnTouchListener(new SideIndexTouchListener(this, 0));
    }
    
    return this.rootView;
  }   
  
  @Override
	public final void onDestroy() {
    super.onDestroy();

    if (this.filterTask != null) {
      this.filterTask.cancel(true);
    }
    this.filterTask = null;
	}
  
  @Override
	public void onPause() {
		super.onPause();
		this.savedListState = getListView().onSaveInstanceState();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-runs the filter with the stored query each time the screen returns, then repeats the
		// search box setup from onActivityCreated.
		applyFilter(this.query);
		
    if (hasSearchBox()) {
      this.searchBox = (EditText) findViewById(R.id.search_box);
      this.searchBox.addTextChangedListener(this.searchWatcher);
    } else {
      this.searchBox = (EditText) findViewById(R.id.search_box);
      if (this.searchBox != null && hasBookmarkFilter()) {
        this.searchBox.setVisibility(View.INVISIBLE);
      } else if (this.searchBox != null) {
        this.searchBox.setVisibility(View.GONE);
      }
    }
	}
		
	@Override
	public void onSaveInstanceState(Bundle outState) {
		this.setUserVisibleHint(true);
		if (this.getListView() != null) {
		    // Nothing is stored when the list view is missing.
		    outState.putParcelable(
                "savedListState", this
                        .getListView().onSaveInstanceState());
	    }
	}  
  
  public final ListAdapter getDataAdapter() {
      ListAdapter adapter = this.getListView().getAdapter();
      // ListView wraps an adapter in HeaderViewListAdapter when it has headers or footers;
      // unwrapping gives callers such as SideIndexTouchListener the data adapter, which they cast
      // to SectionIndexer.
      if (adapter instanceof HeaderViewListAdapter) {
        adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
      }
      return adapter;
  }

	public final ListView getListView() {

		if (this.listView == null) {

			this.listView = (ListView) findViewById(android.R.id.list);

		}

		// Make sure we have item-click listener configured
		if (this.listView != null && ((AdapterView<?>) this.listView).getOnItemClickListener() == null) {
			this.listView.setOnItemClickListener(this);
		}

		return this.listView;
	}
		
	public void toggleBookmarkFilter(View v) {
      
    // Flips the flag and swaps between the off and on images, then re-runs the filter with the
    // unchanged query.
    if (!this.bookmarkFilterOn) {
      loader.setImageSync(bookmarkFilterView, "drawable://2131231048");
      this.bookmarkFilterOn = true;
    } else {
      loader.setImageSync(bookmarkFilterView, "drawable://2131231047");
      this.bookmarkFilterOn = false;
    }
            
    applyFilter(this.query);
		
	}
	
	public final void applyFilter(CharSequence filterText) {
    // A task that is already cancelled is left alone; a live one is cancelled before its
    // replacement starts.
    if (this.filterTask != null && !this.filterTask.isCancelled()) {
      this.filterTask.cancel(true);
    }
    this.filterTask = new TaskMultiplexAsyncTask(this, 1);
    this.filterTask.execute(new CharSequence[]{filterText});
	}
}
