/*
 * Shows a container's tile wall. onCreate loads the ContainerInfo for the intent's event id and
 * parses its stored grid JSON with Gson. showGrid hands the grid to HomeGridLayout, whose tiles
 * get their clicks from WidgetClickListenerFactory, and openSearch takes over on any failure and
 * finishes this activity. Scroll position is saved and restored across recreation, and cached
 * state is cleared on every create and every resume.
 */
package com.velnevio.mydefaultpname.container;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.BindView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.BucketListActivity;
import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.menu.ConferenceMenu;
import app.menu.DatabaseHelper;
import app.home.HomeGridLayout;
import app.navigation.AppNavigator;
import app.di2.NetworkModule;
import actions.UrlRequestOptions;
import access.AccessChecker;

/**
 * Shows the container's tile grid built from its stored JSON, and falls back to the bucket list or
 * the search screen whenever there is no usable grid.
 */
public class ContainerTileWallActivity extends BaseActivity {

    @BindView(R.id.brickwall)
    TableLayout brickwall;
    @BindView(R.id.full_view)
    View fullView;
    @BindView(R.id.brickwall_scroller)
    ScrollView scrollView;

    /**
     * Set only once a grid is shown; it stays null when the screen falls back to search.
     */
    public HomeGridLayout gridPresenter = null;
    public ContainerInfo containerInfo = null;
    public DatabaseHelper dbHelper = null;

    @Override
    public final void setupViews() {
        // The header banner is built from containerInfo, which is null when the lookup found no
        // container.
        conferenceMenu = new ConferenceMenu(4, getConference());
        imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(containerInfo, null, imageLoaderHelper, null).build("Event");
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        // The cached event is cleared and the container looked up before super.onCreate, so setupViews
        // can already use containerInfo.
        clearCachedState();
        dbHelper = new DatabaseHelper((Context) this, 8);
        PresentationFilter presentationFilter = new PresentationFilter();
        String containerEventId = getIntent().getStringExtra("containerEventIdExtra");
        // When the id fails the d_2.y check, the filter stays empty, so the lookup runs with no
        // event-id condition.
        if(com.bumptech.glide.d_2.y(containerEventId)) {
            presentationFilter.putParam("containerEventId", containerEventId);
        }
        containerInfo = (ContainerInfo) dbHelper.i(presentationFilter);
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.container_tile_wall);
        getWindow().setBackgroundDrawable(null);
        Gson gson = NetworkModule.createGson();
        try {

            if (containerInfo != null) {
                // The wall's title is the container's, as on its search (the menu shows the value set in c).
                conferenceMenu.c = containerInfo.getTitle();
                // The testing grid is used only when it is non-null, passes the d_2.y check, and
                // the stored settings enable container JSON testing; otherwise the normal json is
                // tried.
                if (containerInfo.getJsonTesting() != null && com.bumptech.glide.d_2.y(containerInfo.getJsonTesting()) && AccessChecker.loadSettingsInfo(getApplicationContext()).isContainerJsonTesting()) {
                    showGrid(gson.fromJson(containerInfo.getJsonTesting(), HomeScreenGrid.class));
                } else if (containerInfo.getJson() != null && com.bumptech.glide.d_2.y(containerInfo.getJson())) {
                    HomeScreenGrid grid = gson.fromJson(containerInfo.getJson(), HomeScreenGrid.class);
                    // showGrid itself falls back to search when Gson returns null.
                    showGrid(grid);
                } else {
                    openSearch();
                }

            } else {
                openSearch();
            }

        }
        catch (JsonSyntaxException jse) {
            // A malformed grid is logged through e_2.v and then handled like a missing one.
            com.bumptech.glide.e_2.v(this, "Invalid json passed: " + jse.getMessage());
            openSearch();
        }

        findViewById(R.id.settings).setOnClickListener(new SettingsClickListener(this));
    }

    public final void openSearch() {
        // A container with buckets (ContainerTarget's "hasBuckets") lists its buckets first, each opening the search.
        Intent searchIntent = new Intent(this, getIntent().getBooleanExtra("hasBuckets", false) ? BucketListActivity.class : ContainerSearchActivity.class);
        searchIntent.putExtra("containerEventIdExtra", getIntent().getStringExtra("containerEventIdExtra"));
        this.startActivity(searchIntent);
        // Finishing removes the wall from the back stack, so Back from the next screen does not
        // return here. When this runs inside onCreate, the rest of onCreate still executes.
        this.finish();
    }

    public final void showGrid(HomeScreenGrid grid) {

        if (grid == null) {
            openSearch();
        } else {
            gridPresenter = new HomeGridLayout(this, grid, scrollView, null);

            gridPresenter.applyBackground(fullView);

            // Tile clicks get their own DatabaseHelper with number 26, the same number
            // ContainerBatchTask uses for apps, along with UrlRequestOptions(15).
            gridPresenter.populateGrid(brickwall, getConference(), new WidgetClickListenerFactory(this, new UrlRequestOptions(15), new DatabaseHelper(getApplicationContext(), 26)));

        }

    }

    public void gotoSettings(View v) {
        AppNavigator.openSettings(this, 1);
    }

    @Override public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both puts use the key "scrollState", so the int array written next replaces this int and
        // is the only value onRestoreInstanceState reads.
        outState.putInt("scrollState", scrollView.getScrollY());
        int scrollX = scrollView.getScrollX();
        int scrollY = scrollView.getScrollY();
        outState.putIntArray("scrollState", new int[]{ scrollX, scrollY});
    }

    @Override public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int[] scrollPosition = savedInstanceState.getIntArray("scrollState");
        if(scrollPosition != null)
            scrollView.post(new ScrollRestorer(this, scrollPosition));
    }
    @Override
    public final void onResume() {
        // Cached state is cleared before every resume, just as it is before create.
        clearCachedState();
        super.onResume();
    }
}
