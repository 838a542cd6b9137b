/*
 * Searchable exhibitor list with three modes held in filterMode: the default booth list, booths
 * that have a booth number, and company keywords. filterItems builds a PresentationFilter from the
 * mode, category, visited and bookmark switches and the query, then keeps the booth result in
 * booths; showItems builds the adapter from that field. Picking a keyword posts a TextHolder,
 * whose handler here sets the category and returns to the default mode. A BookmarkFilterEvent
 * switches to keyword mode, and BoothWrapper and BoothHolder events copy changes made elsewhere
 * onto the shown rows.
 */
package app.booth.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.actionbar.fragments.SearchableListFragment;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import app.booths.BoothSearchStore;
import sorting.IndexComparator;
import app.ui.adapters.ItemArrayAdapter;
import app.webview2.AnalyticsTracker;
import io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExhibitorListFragment2 extends SearchableListFragment {

	/**
	 * Comes from the categoryArg argument or from a picked keyword. When set, it narrows the list
	 * by companyKeywords and appears as the action bar subtitle.
	 */
	public String categoryName = null;
	public BoothSearchStore exhibitorRepository = null;
	public ItemArrayAdapter adapter = null;
	public boolean visitedFilterOn = false;
	public ImageView visitedFilterIcon = null;
	// 1: only booths with a booth number, 2: default ordering, 3: company keyword list
	public volatile int filterMode = 2;
	/**
	 * Last booth list built by filterItems. showItems in booth modes and both booth update
	 * handlers read this field, not the items passed to them.
	 */
	public List booths = null;
	public EditText searchBox = null;

	@Override
	public final void setupViews() {
		AppInfo app = getConference().getApp();
		AnalyticsTracker analyticsTracker = ((BaseActivity) getActivity()).loadAnalyticsTracker();
		imageLoader = new HeaderBannerBuilder(app, helper, loader, analyticsTracker).build("Expo");
	}

	@Override
	public final String getScreenName() {
		return FragmentType.EXHIBITOR_LIST.getName();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.exhibitor_list_frag;
	}

	@Override
	public final List filterItems(CharSequence query) {
		PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", getEventId());
		// Keyword mode returns at once, so the visited, bookmark and category switches do not
		// apply and booths is left unchanged.
		if (filterMode == 3) {
			return exhibitorRepository.searchCompanyKeywords(filter, query);
		}
		if (visitedFilterOn) {
			filter.putParam("visited", "1");
		}
		if (filterMode == 1) {
			filter.putSessionParam("companyBoothNumber", "");
		}
		filter.putParam("isExhibitor", "1");
		if (categoryName != null) {
			filter.putPresenterParam("companyKeywords", categoryName);
		}

		if (bookmarkFilterOn) {
			filter.putParam("bookmarked", "1");
		}
		// The name condition is added only when d_2.y accepts the query.
		if (d_2.y(query)) {
			filter.putFieldParam("companyName", query.toString());
		}
		filter.putSessionParam("companyName", "");

		booths = exhibitorRepository.v(filter);
		// Mode 1 sorts with comparator key 13 and mode 2 with key 20; mode 3 has already returned,
		// so it never reaches either sort.
		if (filterMode != 2) {
			Collections.sort(booths, new IndexComparator(13));
		}
		if (filterMode == 1) {
			for (int i = 0; i < booths.size(); i++) {
				if ("0".equals(((BoothData) booths.get(i)).getCompanyBoothNumber())) {
					booths.remove(i);
					// Stepping back after a removal keeps the next entry from being skipped. In [A
					// "12", B "0", C "0"], removing B at i = 1 moves C to index 1, and i-- makes
					// the loop test index 1 again.
					i--;
				}
			}
		}
		if (filterMode == 2) {
			Collections.sort(booths, new IndexComparator(20));
		}
		return booths;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		exhibitorRepository = new BoothSearchStore(EventScribeApplication.instance);
		categoryName = getArguments().getString("categoryArg");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		visitedFilterIcon = (ImageView) findViewById(R.id.visited_filter);
		visitedFilterIcon.setOnClickListener(new VisitedFilterClickListener(this));
		searchBox = (EditText) findViewById(R.id.search_box);
		return root;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TextHolder event) {
		categoryName = event.text;
		TextView box = searchBox;
		if (box != null) {
			box.setText(null);
		}
		// Going back to mode 2 shows the visited and bookmark filter icons again, which keyword
		// mode hid.
		filterMode = 2;
		visitedFilterIcon.setVisibility(View.VISIBLE);
		findViewById(R.id.bookmark_filter).setVisibility(View.VISIBLE);
		applyFilter(query);
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		if (filterMode == 3) {
			// In keyword mode the rows are keyword strings; the TextHolder posted here is what the
			// category handler above takes.
			EventBus.getDefault().post(new TextHolder((String) adapter.getItem(position)));
		} else {
			// Otherwise the rows are BoothData, and only the booth id is posted, inside a
			// HeaderHolder.
			EventBus.getDefault().post(new HeaderHolder(((BoothData) adapter.getItem(position)).getBoothID()));
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		loading = true;
	}

	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putInt("orderingState", filterMode);
		savedInstanceState.putString("categoryState", categoryName);
	}

	@Override
	public final boolean hasSearchBox() {
		return true;
	}

	@Override
	public final boolean hasBookmarkFilter() {
		return true;
	}

	public void toggleVisitedFilter(View view) {
		if (!visitedFilterOn) {
			loader.displayImage(visitedFilterIcon, "drawable://2131231682");
			visitedFilterOn = true;
		} else {
			loader.displayImage(visitedFilterIcon, "drawable://2131231681");
			visitedFilterOn = false;
		}
		// Reruns filterItems with the current query so the visited switch takes effect at once.
		applyFilter(query);
	}

	@Override
	public final void showItems(List items) {
		if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).getSupportActionBar() != null) {
			// Shows the category when d_2.y accepts it, and clears the subtitle otherwise so an
			// earlier category does not remain.
			if (d_2.y(categoryName)) {
				((BaseActivity) getActivity()).getSupportActionBar().setSubtitle(categoryName);
			} else {
				((BaseActivity) getActivity()).getSupportActionBar().setSubtitle("");
			}
		}

		if (filterMode == 3) {
			adapter = new SectionIndexAdapter(getActivity(), items);
			getListView().setAdapter(adapter);
		} else {
			// Booth modes post the full booths list in a ListHolder and build the adapter from
			// booths, not from items.
			EventBus.getDefault().post(new ListHolder(booths));

			// Mode 1 gives display mode 2, and any other booth mode gives 1; for example, the
			// default mode 2 maps to 1.
			int displayMode = filterMode == 1 ? 2 : 1;
			adapter = new BoothIndexAdapter(getActivity(), booths, exhibitorRepository, filterMode, loader,
					getConference().getConfig().showExBooths(),
					getConference().getConfig().hideExLogos(),
					getConference(),
					displayMode);
			getListView().setAdapter(adapter);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothWrapper event) {
		// Copies only the visited flag onto the first booth with the same id, then redraws. A
		// booth missing from the list changes nothing except the redraw.
		for (BoothData l : ((List<BoothData>) booths)) {
			if (l.getBoothID().equals(event.booth.getBoothID())) {
				l.setVisited(event.booth.getVisited());
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothHolder event) {
		// Works like the visited handler above, but copies the bookmark flag instead.
		for (BoothData l : ((List<BoothData>) booths)) {
			if (l.getBoothID().equals(event.booth.getBoothID())) {
				l.setBookmarked(event.booth.getBookmarked());
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BookmarkFilterEvent event) {
		categoryName = null;
		TextView box = searchBox;
		if (box != null) {
			box.setText(null);
		}
		// Keyword mode clears the category and the search text and hides both filter icons,
		// because filterItems ignores those switches in this mode.
		filterMode = 3;
		visitedFilterIcon.setVisibility(View.GONE);
		findViewById(R.id.bookmark_filter).setVisibility(View.GONE);
		applyFilter(query);
	}
}
