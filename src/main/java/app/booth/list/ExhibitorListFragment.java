package app.booth.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.actionbar.fragments.SearchableListFragment;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import app.booths.BoothSearchStore;
import app.ui.adapters.ItemArrayAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder;
import sorting.IndexComparator;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/** Displays an exhibitors list. */
public class ExhibitorListFragment extends SearchableListFragment {

	/** Selected category filter. */
	public String categoryState = null;
	/** Local database helper for the conference. */
	public BoothSearchStore repository = null;
	/** List adapter. */
	public ItemArrayAdapter adapter = null;
	/** State of visited filter. */
	public boolean visitedOnly = false;
	/** Visited filter image. */
	public ImageView visitedFilterView = null;
	/** Search field. */
	public EditText searchField = null;
	/** Stores the current ordering state: 1 = by booth number, 2 = by name, 3 = by category. */
	public volatile int orderingState = 2;
	/** List of booth data objects shown on the screen. */
	public List booths = null;

	@Override
	public final String getScreenName() {
		return FragmentType.EXHIBITOR_LIST.getName();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.exhibitor_list_frag;
	}

	@Override
	public final void setupViews() {

		final AppInfo appInfo = getConference().getApp();
		final HeaderBannerBuilder generator =
				new HeaderBannerBuilder(appInfo, helper, loader, ((BaseActivity) getActivity()).loadAnalyticsTracker());
		imageLoader = generator.build("Expo");
	}

	// CHECKSTYLE:OFF
	/** {@inheritDoc} */
	@SuppressWarnings("rawtypes")
	@Override
	public final List filterItems(final CharSequence constraint) {
		final PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", getEventId());
				
		// Category ordering returns keyword rows instead of booths, so none of the visited,
		// bookmark or search filters below apply and the booths list is left untouched.
		if (orderingState == 3) {
			return repository.searchCompanyKeywords(filter, constraint);
		}
		
		if (visitedOnly) {
			filter.putParam("visited", "1");
		}
		
		// Ordering by number first drops rows whose booth number is empty at query time; booth
		// number "0" is removed further down.
		if (orderingState == 1) {
			// Don't display items with no booth number
			filter.putSessionParam("companyBoothNumber", "");
		}
		
		filter.putParam("isExhibitor", "1");
		
		// If a category is selected, show only booths from that category
		if (categoryState != null) {
			filter.putPresenterParam("companyKeywords", categoryState);
		}
		
		// Show only bookmarked booths
		if (bookmarkFilterOn) {
			filter.putParam("bookmarked", "1");
		}
		
		// Add the search filter
		if (com.bumptech.glide.d_2.y(constraint)) {
			final String query = constraint.toString();
			filter.putFieldParam("companyName", query);
			filter.putFieldParam("companyDescriptionLong", query);
			filter.putFieldParam("companyDescriptionShort", query);
		}
		
		// Runs after the search fields are added, so those fields are set before the query goes to
		// the repository.
		filter.putSessionParam("companyName", "");
		// The result is kept in the booths field because showItems and the visited and bookmark
		// event handlers read it later.
		booths = repository.v(filter);

		// Orderings 1 and 3 are sorted with comparator 13; ordering 3 has already returned above,
		// so in practice only ordering 1 gets here.
		if (orderingState != 2) {
			Collections.sort(booths, new IndexComparator(13));
		}
		
		if (orderingState == 1) {
			// Don't display booth without booth number
			for (int i = 0; i < booths.size(); i++) {
				// The index steps back after each removal so the element that shifts into slot i
				// is still checked; without it, two "0" booths in a row would leave the second in
				// the list.
				if ("0".equals(((BoothData) booths.get(i)).getCompanyBoothNumber())) {
					booths.remove(i);
					i--;
				}
			}			
		}
		
		// Name ordering uses its own comparator and is sorted after the removal loop, which only
		// runs for ordering 1.
		if (orderingState == 2) {
			Collections.sort(booths, new IndexComparator(20));
		}

		return booths;
	}
	// CHECKSTYLE:ON

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		repository = new BoothSearchStore(
				EventScribeApplication.instance);

		// Restores the ordering and category after recreation; without a saved state the fields
		// keep their defaults, name ordering and no category.
		if (savedInstanceState != null) {
			orderingState = savedInstanceState.getInt(
					"orderingState", 2);
			categoryState = savedInstanceState.getString("categoryState");
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final View view = super.onCreateView(inflater, container, savedInstanceState);
		
		visitedFilterView = (ImageView) findViewById(R.id.visited_filter);
		visitedFilterView.setOnClickListener(
				new VisitedFilterClickListener2(this));
		
		searchField = (EditText) findViewById(R.id.search_box);
		
		return view;
	}

	/**
	 * If a booth's visited state changes, update that BoothData object.
	 * 
	 * @param event
	 *            - event containing the booth with its new visited state.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final BoothVisitedEvent event) {
		// Patches the matching cached booth in place instead of querying again, so the current
		// filter and scroll position are kept; if the ID is not found, the adapter is still
		// refreshed.
		for (Object object : booths) {
			BoothData bData = (BoothData) object;
			if (bData.getBoothID().equals(event.booth.getBoothID())) {
				bData.setVisited(event.booth.getVisited());
				break;
			}
		}
		// Run the filtered list back through the adapter with new visited state
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		// In category mode the adapter holds category strings rather than BoothData, so the item
		// is cast to String here.
		if (orderingState == 3) {
			// Show booths under the tapped category
			EventBus.getDefault().post(
					new CategorySelectedEvent((String) adapter.getItem(position)));
		} else {
			EventBus.getDefault().post(new BoothSelectedEvent(
					((BoothData) adapter.getItem(position)).getBoothID()));
		}		
	}

	@Override
	public final void onResume() {
		super.onResume();
		
		// Refresh whether the side index is shown
		loading = hasSideIndex();
	}

	@Override
	public final void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("orderingState", orderingState);
		outState.putString("categoryState", categoryState);
	}

	@Override
	public final boolean hasBookmarkFilter() {
		return true;
	}

	@Override
	public final boolean hasSearchBox() {
		return true;
	}

	/**
	 * Toggles the visited filter on the list page.
	 * 
	 * @param view
	 *            Filter image view
	 */
	public void toggleVisitedFilter(final View view) {
		// Changes both the icon and the flag, then filters again with the current query so the
		// list matches the new state.
		if (!visitedOnly) {
			// Filter is off: turn it on to show only visited booths
			loader.displayImage(visitedFilterView, "drawable://2131231682");
			visitedOnly = true;
		} else {
			// Filter is on: turn it off
			loader.displayImage(visitedFilterView, "drawable://2131231681");
			visitedOnly = false;
		}

		applyFilter(query);
	}

	@Override
	public final boolean hasSideIndex() {
		// The side index is shown unless booth-number ordering is active and the event config
		// hides the booth index.
		return !getConference().getConfig().getEventJson().getExpoSettings().isBoothIndexHidden()
				|| orderingState != 1;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void showItems(final List items) {

		if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).getSupportActionBar() != null) {
			if (com.bumptech.glide.d_2.y(categoryState)) {
				((BaseActivity) getActivity()).getSupportActionBar().setSubtitle(categoryState);
			} else {
				((BaseActivity) getActivity()).getSupportActionBar().setSubtitle("");
			}
		}
		
		// Set a new adapter
		if (orderingState == 3) {
			adapter = new SectionIndexAdapter(getActivity(), items);
			getListView().setAdapter(adapter);
		} else {
			// Publish the list of booths shown
			EventBus.getDefault().post(new BoothListEvent(booths));

			// Display state passed to the adapter depends on the ordering
			int adapterState = (orderingState == 1) ? 2 : 1;

			adapter =
					new BoothIndexAdapter(getActivity(), booths, repository, orderingState, loader,
							getConference().getConfig().showExBooths(),
							getConference().getConfig().hideExLogos(),
							getConference(), adapterState);

			getListView().setAdapter(adapter);
		}
	}

	/**
	 * If a Fav is toggled from displayActivity update that boothData.
	 * 
	 * @param event
	 *            - event containing the booth with its new bookmarked
	 *            value.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final FavToggleEvent2 event) {
		for (Object object : booths) {
			BoothData boothData = (BoothData) object;
			if (boothData.getBoothID().equals(event.booth.getBoothID())) {
				boothData.setBookmarked(event.booth.getBookmarked());
				break;
			}
		}
		// Run the filtered list back through the adapter with new bookmarked state
		adapter.notifyDataSetChanged();
	}

	/**
	 * Called via event when the order is switched to category.
	 * 
	 * @param event
	 *            - OrderByCategoryEvent
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final OrderByCategoryEvent event) {
		// Switches the display to ordering by category
		categoryState = null;
		if (searchField != null) {
			searchField.setText(null);
		}
		// Category state and search text are cleared before the ordering changes, so the category
		// query does not start with a stale constraint.
		orderingState = 3;

		// The visited and bookmark filters are hidden because category mode ignores them.
		visitedFilterView.setVisibility(EditText.GONE);
		findViewById(R.id.bookmark_filter).setVisibility(ImageView.GONE);

		applyFilter(query);
	}

	/**
	 * Called via event when the order is switched to name.
	 * 
	 * @param event
	 *            - OrderByNameEvent
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final OrderByNameEvent event) {
		// Switches the display to ordering by company name
		categoryState = null;
		if (searchField != null) {
			searchField.setText(null);
		}
		orderingState = 2;

		visitedFilterView.setVisibility(EditText.VISIBLE);
		findViewById(R.id.bookmark_filter).setVisibility(ImageView.VISIBLE);

		applyFilter(query);
		loading = hasSideIndex();
	}

	/**
	 * Called via event when the order is switched to number.
	 * 
	 * @param event
	 *            - OrderByNumberEvent
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final OrderByNumberEvent event) {
		// Switches the display to ordering by exhibitor number
		categoryState = null;
		if (searchField != null) {
			searchField.setText(null);
		}
		orderingState = 1;

		visitedFilterView.setVisibility(EditText.VISIBLE);
		findViewById(R.id.bookmark_filter).setVisibility(ImageView.VISIBLE);

		applyFilter(query);
		loading = hasSideIndex();
	}
}
