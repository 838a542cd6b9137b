package com.velnevio.mydefaultpname.todos;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.RowConfig;
import app.binding.SectionLabel;
import app.binding.StickyHeaderDecoration;

import butterknife.BindString;
import butterknife.BindView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.FilterChangeListener;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;

import app.menu.DatabaseHelper;

import filter.FilterConfig;
import filter.FilterFooterInflater;

import app.cache.ImageCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.todo.ui.TodoAddClickListener;
import app.todo.ui.TodoRowBinder;
import app.todo.ui.TodoRowFactory;

import app.media2.ChatLogger;

public class TodoSearchActivity extends BaseRecyclerActivity<TodoData> {

	/**
	 * Display options shared by every instance: images are cached in memory and on disk, and EXIF
	 * orientation is honoured.
	 */
	public static final ImageCache imageOptions;

	static {
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		options.cacheOnDisk(true);
		options.considerExifParams(true);
		options.cacheInMemory(true);
		ImageCache cache = new ImageCache();
		cache.options = options.build();
		imageOptions = cache;
	}

	public RecyclerViewAdapter todoAdapter = null;

	@BindView(R.id.add_todo_tv)
	TextView addTodo = null;

	@BindView(R.id.filter_footer)
	RelativeLayout filterFooter = null;

	@BindView(R.id.footer_filter_group)
	RadioGroup filterRadioGroup = null;

	public StickyHeaderDecoration headerDecoration = null;

	/**
	 * Holds the list last shown, so click positions index into it. It stays null until the first
	 * filter result arrives.
	 */
	public List<TodoData> todos = null;

	public final ChatLogger searchFilter = new ChatLogger(14);

	/**
	 * LinkedHashMap keeps the insertion order open, closed, all. Each key maps to the same
	 * localized label.
	 */
	public final LinkedHashMap<String, String> filterOptions = new LinkedHashMap<>(3);

	public final FilterChangeListener filterListener = new FilterChangeListener(this, 5);

	@BindString(R.string.open)
	String open;
	@BindString(R.string.closed)
	String closed;
	@BindString(R.string.all)
	String all;
	/**
	 * Compared by string equality with open and closed in filterItems. onCreate sets it to open.
	 */
	public String filterStatus;
	public DatabaseHelper todoService;

	@Override
	public final void setupViews() {
		conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, getConference());

		conferenceMenu.c = getString(R.string.todo_list);

		imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), new app.menu.DatabaseHelper(getApplicationContext(), 24), imageLoaderHelper, loadAnalyticsTracker()).build("Default");
	}

	@Override
	public final int getLayoutResId() {
		return R.layout.todo_search;
	}

	@Override
	public final List<TodoData> filterItems(CharSequence constraint) {
		PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		// Sorting by importance, highest first, keeps equal priorities together, which lets
		// buildSectionLabels start a header only where the priority changes.
		filter.addFieldValue("importance desc, timeUnix");

		if (filterStatus.equals(closed)) {
			filter.putParam("originatorAccountId", EventScribeApplication.getAccountDetails().getAccountID());
			filter.putParam("status", "1");
		} else if (filterStatus.equals(open)) {
			filter.putParam("originatorAccountId", EventScribeApplication.getAccountDetails().getAccountID());
			filter.putParam("status", "0");
		}

		List<TodoData> tmpTodos = todoService.v(filter);
		// The text constraint is applied in memory to rows already narrowed by the database query.
		return searchFilter.filter((List) tmpTodos, constraint);
	}

	@Override
	public final boolean supportsBookmarkFilter() {
		return false;
	}

	@Override
	public final boolean supportsFilterText() {
		return true;
	}

	@Override
	public final void onItemsFiltered(List<TodoData> items) {
		// A new adapter replaces the old one on every result instead of being updated.
		todos = items;
		TodoRowBinder binder = new TodoRowBinder();
		TodoRowFactory rowFactory = new TodoRowFactory(imageLoaderHelper, imageOptions);

		RowConfig rowConfig = new RowConfig();
		rowConfig.items = items;
		rowConfig.primaryBinder = binder;
		rowConfig.onItemClickListener = this;
		rowConfig.secondaryBinder = rowFactory;
		rowConfig.layoutRes = R.layout.todo_search_row;

		todoAdapter = new RecyclerViewAdapter(this, rowConfig);

		getRecyclerView().setAdapter(todoAdapter);

		// Labels are rebuilt from the same list, so there is exactly one label per adapter row.
		headerDecoration.sections = buildSectionLabels(items);

	}

	// One section label per row; a new header starts where the priority changes
	private List<SectionLabel> buildSectionLabels(List<TodoData> items) {
		List<SectionLabel> labels = new ArrayList<>(items.size());

		// An empty starting value makes the first row with a non-empty label always open a header.
		String previousValue = "";
		String value;

		for (int i = 0, n = items.size(); i < n; i++) {
			String importance = items.get(i).getImportance();

			// "2" is high, "1" is medium, and any other value is low. A null importance would
			// throw in the switch. For example, importances 2, 2, 1, 0 give High (new header),
			// High, Medium (new header), Low (new header).
			switch (importance) {
				case "1":
					value = getString(R.string.medium_priority);
					break;
				case "2":
					value = getString(R.string.high_priority);
					break;
				default:
					value = getString(R.string.low_priority);
					break;
			}

			if (com.bumptech.glide.d_2.y(value)) {
				labels.add(new SectionLabel(value, !previousValue.equals(value)));
				previousValue = value;
			} else {
				labels.add(new SectionLabel("", !previousValue.equals(value)));
				previousValue = "";
			}
		}
		return labels;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be set before any filtering, because filterItems calls equals on it.
		filterStatus = open;

		todoService = new DatabaseHelper(getApplicationContext(), 20);

		addTodo.setOnClickListener(new TodoAddClickListener(this));

		setLayoutManager(new LinearLayoutManager(this));
		getRecyclerView().setLayoutManager(layoutManager);

		// The header height comes from a dimension resource, so headers match the layout's sizing.
		headerDecoration = new StickyHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height));
		// Add the sticky headers decoration
		getRecyclerView().addItemDecoration(headerDecoration);

		filterOptions.put(open, open);
		filterOptions.put(closed, closed);
		filterOptions.put(all, all);

		// Build the filter footer with the configured colours and options
		FilterConfig filterConfig = new FilterConfig(this);
		// configInfo is re-read before each getter. The style comes from the home screen version,
		// the primary colour from the nav foreground and the secondary colour from the nav
		// background.
		filterConfig.styleId = (configInfo = EventScribeApplication.getConfigInfo()).getHomeScreenVersion();
		filterConfig.setPrimaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
		filterConfig.setSecondaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor());
		filterConfig.checkedListener = filterListener;
		filterConfig.options = filterOptions;
		new FilterFooterInflater(filterConfig).populateOptions(filterFooter, filterRadioGroup);

		int fgColor = (configInfo = EventScribeApplication.getConfigInfo()).getNavigationForegroundColor();
		int bgColor = (configInfo = EventScribeApplication.getConfigInfo()).getNavigationBackgroundColor();
		// The state list and drawable are built but not applied
		ColorStateList colors = new ColorStateList(
				// states
				new int[][]{
						new int[]{ android.R.attr.state_checked },
						new int[]{ -android.R.attr.state_checked }
				},
				// colors
				new int[] {
						bgColor,
						fgColor,
				});

		ColorDrawable icon = new ColorDrawable(bgColor);

		int textColors = fgColor;
		addTodo.setTextColor(textColors);
	}


	@Override
	public final void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		String guid = todos.get(position).getGuid();
		Intent intent = new Intent(this, TodoDetailActivity.class);
		intent.putExtra("todo", guid);
		startActivity(intent);
	}
}
