/*
 * Lists messages from the local database, newest first, narrowed by search text, the bookmark
 * filter, a notification or message type picked in a footer radio group, and the current account's
 * client and event. filterItems runs the query and keeps the result in messages; onFilterResults
 * builds an adapter over that same field and onItemClick indexes into it, so the list on screen
 * and the click positions stay in step. A swipe refresh starts a background task, and sticky
 * event-bus events with value 14 trigger a search update on the UI thread.
 */
package com.velnevio.mydefaultpname.messages;

import app.menu.DatabaseHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.CountValue;
import app.model.IndexValue;
import app.messages.MessageListAdapter;
import app.messages.SearchUpdateRunnable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageSearchActivity extends BaseSearchActivity
implements
		OnRefreshListener,
		RadioGroup.OnCheckedChangeListener {
	public List messages = null;
	public DatabaseHelper dbHelper = null;
	public int typeFilter = NO_FILTER;
	public static final int NO_FILTER = 0;
	public SwipeRefreshLayout swipeRefresh = null;

	@Override
	public final void setupViews() {
		configInfo = (EventScribeApplication.getConfigInfo());
		configInfo.getLabels().split("@@@");
		conferenceMenu = c_2.createActionBarType(8, getConference());
		imageViewBinder = 
				new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder
				(loadAppInfo(), getAppDataHelper(), imageLoaderHelper, loadAnalyticsTracker())
				.build("Default");
	}
	
	@Override
	public final int getLayoutResId() {
          return R.layout.message_search;
      }

  @Override
  public final String title() {
          return "";
      }
  
	@Override
	public final void onRefresh() {
		// The refresh work runs on a new thread, keeping it off the UI thread that calls
		// onRefresh.
		new Thread(new io.getstream.chat.android.ui.feature.messages.list.TaskRunnable(this, 13)).start();
	}
	
	// the adapter shows the list stored by filterItems
	@Override
	public final void onFilterResults(List list) {
		MessageListAdapter adapter = new MessageListAdapter(this, R.layout.message_list_row);
		adapter.messages = null;
		adapter.dateFormat = null;
		adapter.itemLayout = R.layout.message_list_row;
		adapter.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adapter.messages = messages;
		// Row dates put a space before AM/PM, as in "3:07 PM", unlike the details screen.
		adapter.dateFormat = new SimpleDateFormat("EEEE, MMMM dd - h:mm a");
		setListAdapter(adapter);				
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		dbHelper = new DatabaseHelper((Context) this, 25);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(this);
	}

	@Override
	public final boolean hasSessionInfoBar() {
          return false;
      }
		
	@Override
	public final boolean isSearchEnabled() {
          return true;
      }
	
	@Override
	public final boolean isBookmarkEnabled() {
          return false;
      }
		
	@Override
	public final List filterItems(CharSequence filterText) {
		PresentationFilter filter = new PresentationFilter();
		filter.orderBy = "sentUnixTimeStamp DESC";
		
		if (bookmarkFilterOn) {
			filter.putParam("bookmarked", "1");
		}
		
		// When filterText passes d_2.y, the same text is added as a field parameter on both title
		// and msg.
		if (d_2.y(filterText)) {
			filter.putFieldParam("title", filterText.toString());
			filter.putFieldParam("msg", filterText.toString());
		}
		
		// The initial typeFilter, NO_FILTER, is 0, so the list starts limited to type "n"; 1
		// selects "m" and any other value adds no type condition.
		if (typeFilter == 0) {
			filter.putParam("type", "n");
		} else if (typeFilter == 1) {
			filter.putParam("type", "m");
		}

		filter.putParam("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
		filter.putParam("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		messages = dbHelper.query(filter);				
		return messages;
	}

	@Subscribe(priority = 1)
	public void onEvent(CountValue e) {
		int feature = e.value;
		if (feature == 14) {
			// Removing the sticky event stops it being delivered again when a subscriber registers
			// later; the update is posted to the UI thread because EventBus may deliver on the
			// posting thread.
			EventBus.getDefault().removeStickyEvent(e);
			runOnUiThread(new SearchUpdateRunnable(this, 1));
		}
	}

	@Subscribe(priority = 1)
	public void onEvent(IndexValue e) {
		int feature = e.value;
		if (feature == 14) {
			EventBus.getDefault().removeStickyEvent(e);
			runOnUiThread(new SearchUpdateRunnable(this, 0));
		}
	}
	
	@Override
	public final void onItemClick(AdapterView l, View v, int position, long id) {
		// position indexes the list from the latest filterItems call, the same list the adapter
		// shows.
		MessageData message = (MessageData) messages.get(position);
		Intent intent = new Intent(this, MessageDetailsActivity.class);
		intent.putExtra("messageId", message.getGuid());
		startActivity(intent);
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each radio button's tag is compared with the localized labels; a tag matching neither
		// keeps the old typeFilter, and the filter is reapplied either way.
		String flt = (String) group.findViewById(checkedId).getTag();

		if (flt.equals(getString(R.string.notifications))) {
			typeFilter = 0;
		} else if (flt.equals(getString(R.string.messages))) {
			typeFilter = 1;
		}

		applyFilter(filterText);
	}

}
