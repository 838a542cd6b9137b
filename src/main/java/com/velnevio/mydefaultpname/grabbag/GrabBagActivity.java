/*
 * Displays a grab bag grid for the widget ID carried by the launching intent. onCreate binds the
 * layout and calls loadGrid, which looks the grid up in a local grid database by event ID, grid
 * type and widget ID. When no grid is stored, it starts a data retrieval, shows a downloading
 * notice and closes. A WidgetUpdatedEvent for the same widget clears the table and reloads it
 * through GrabBagRunnable, and the scroll offset is saved as an x, y pair and reapplied later.
 */
package com.velnevio.mydefaultpname.grabbag;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.media3.common.BaseStore;

import butterknife.BindView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.e_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import app.home.HomeGridLayout;

import app.webview2.TaggedHolder;
import app.webview2.AnalyticsTracker;
import app.webview2.AccountUpdaterWorkRequestBuilder;

import org.greenrobot.eventbus.Subscribe;

import app.home.listeners.GridDatabaseHelper;

import events.WidgetUpdatedEvent;

import app.navigation.AppNavigator;

/**
 * Shows the grab bag grid for the widget ID passed in the intent.
 */
public class GrabBagActivity extends BaseActivity {

	public HomeGridLayout gridPresenter = null;
	
	@BindView(R.id.tiled_wall) TableLayout tiledWall;
	@BindView(R.id.full_view) View fullView;
	@BindView(R.id.tiled_wall_scroller) ScrollView scrollView;
	/**
	 * Read from the intent in onCreate; incoming widget events trigger a reload only when their ID
	 * equals this value.
	 */
	public String grabBagWidgetId = null;
	/**
	 * Assigned in onCreate before loadGrid runs, because loadGrid hands it to the grid layout and
	 * the account action.
	 */
	public AnalyticsTracker eventDataSource = null;
	
	@Override
	public final void setupViews() {
		conferenceMenu = c_2.createActionBarType(16, loadConference());
		imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), new app.menu.DatabaseHelper(this, 24), imageLoaderHelper, loadAnalyticsTracker()).build("Home");
	}

	public final void loadGrid(String gridId) {
		BaseStore gridDB = new GridDatabaseHelper(getApplicationContext());
		PresentationFilter gridParams = new PresentationFilter();
		gridParams.putParam("appEventID", getConference().getEventId());
		gridParams.putParam("gridType", "GrabBag");
		gridParams.putParam("grabBagWidgetId", gridId);
		HomeScreenGrid grid = (HomeScreenGrid) gridDB.i(gridParams);
		// With no stored grid yet, the activity requests the event data, tells the user it is
		// downloading and closes; the return keeps the layout from being built from null.
		if (grid == null) {
			AppNavigator.startDataRetrieval(23, getConference().getEventId());
			e_2.v(this, getString(R.string.event_info_downloading));
			finish();
			return;
		}
		gridPresenter = new HomeGridLayout(this, grid, scrollView, eventDataSource);
		gridPresenter.applyBackground(fullView);
		TaggedHolder aDAction = new TaggedHolder(
				11, 
				EventScribeApplication.getAccountDetails().getAccountAccessLevel(), 
				new io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2(this, new AccountUpdaterWorkRequestBuilder(getConference()), EventScribeApplication.getAccountDetails(), eventDataSource, configInfo = EventScribeApplication.getConfigInfo(), 9));
		gridPresenter.populateGrid(tiledWall, getConference(), aDAction);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		eventDataSource = getAnalyticsTracker();
		setContentViewAndBind(R.layout.grabbag);
		getWindow().setBackgroundDrawable(null);
		grabBagWidgetId = getIntent().getStringExtra("grabBagWidgetIdExtra");
		loadGrid(grabBagWidgetId);
	}
	
	@Subscribe(priority=1)
	public void onEvent(WidgetUpdatedEvent event) {
		// The rebuild runs on the UI thread because the handler changes views; mode 1 selects the
		// reload branch of GrabBagRunnable.
		runOnUiThread(new GrabBagRunnable(this, event, 1));
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        int position = scrollView.getScrollY();
        outState.putInt("scrollState", position);
		// This uses the same key as the line above, so this array replaces the int and is what
		// onRestoreInstanceState reads back as x then y.
		outState.putIntArray("scrollState", new int[] {scrollView.getScrollX(),scrollView.getScrollY()});
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		int scroll[] = savedInstanceState.getIntArray("scrollState");
		if(scroll != null){
			scrollView.post(new GrabBagRunnable(this, scroll, 0));
		}
	}
}
