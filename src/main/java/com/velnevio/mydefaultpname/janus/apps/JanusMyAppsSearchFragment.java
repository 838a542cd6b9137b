/*
 * Searches the user's saved events and shows them in two lists: the events themselves and the
 * collections that contain them. performFilter runs three queries in sequence, first reading the
 * saved entries to get their event IDs, then loading those events with the optional search text,
 * then loading the parent events named in their containers column, and packs parents and events
 * into a SearchResults. onFilterResults unpacks that pair and builds one adapter per non-empty
 * list, hiding the section of any empty list. The public config and DAO fields must be set before
 * onActivityCreated and filtering run.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.janus.sync.AlbumImageBinder;
import app.janus.sync.DatesBinder;
import app.janus.sync.EventBinder;
import app.janus.sync.IconTextBinder;
import app.janus.sync.ItemClickListener;
import app.menu.DatabaseHelper;
import app.binding.RowConfig;
import app.search.SearchResults;

import butterknife.BindView;

import com.bumptech.glide.StringUtils;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment;
import com.velnevio.mydefaultpname.janus.JanusConfigManager;
import com.velnevio.mydefaultpname.janus.JanusJson;
import com.velnevio.mydefaultpname.janus.JanusMyAppsData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class JanusMyAppsSearchFragment extends DagBaseRecyclerFragment<SearchResults> {

    @BindView(R.id.collections_tv) TextView collections;
    @BindView(R.id.my_events_tv) TextView myEvents;

    @BindView(R.id.collections_recycler_list) RecyclerView collectionsRecyclerView;

    @BindView(R.id.collections_holder) View collectionsHolder;
    @BindView(R.id.my_events_holder) View myEventsHolder;

    public JanusConfigManager config;

    /**
     * appDataDao returns JanusAppData rows and myAppsDao returns JanusMyAppsData rows, each
     * through query with a PresentationFilter.
     */
    public DatabaseHelper appDataDao;
    public DatabaseHelper myAppsDao;

    @Override
    public final int getLayoutId() {
        return R.layout.janus_my_list_search;
    }

    @Override
    public final Object performFilter(CharSequence constraint) {
        // The first query uses a new filter with no params set, reading the saved entries only to
        // collect their event IDs.
        PresentationFilter myAppsFilter = new PresentationFilter();
        List<JanusMyAppsData> myAppsData = myAppsDao.query(myAppsFilter);
        List<String> ids = new ArrayList<>(myAppsData.size());
        for (JanusMyAppsData data : myAppsData) {
            ids.add(data.getJanusEventId());
        }

        // The same filter object is reused, so it is reset before the ID list, order and search
        // params are set for the events query.
        myAppsFilter.reset();
        myAppsFilter.putListParam("appEventID", ids);
        myAppsFilter.orderBy = "start desc";

        // The search text is added as a param on five columns only when non-empty; with no text
        // the query is limited by the saved IDs alone.
        if (StringUtils.isNotEmpty(constraint)) {
            myAppsFilter.putFieldParam("event", constraint.toString());
            myAppsFilter.putFieldParam("client", constraint.toString());
            myAppsFilter.putFieldParam("city", constraint.toString());
            myAppsFilter.putFieldParam("state", constraint.toString());
            myAppsFilter.putFieldParam("country", constraint.toString());
        }

        List<JanusAppData> items = appDataDao.query(myAppsFilter);

        List<String> collectionIds = new ArrayList<>();
        List<JanusAppData> eventItems = new ArrayList<>();

        for (JanusAppData data : items) {
            // containers is a comma-separated ID list where "0" or empty means none; for event 12
            // with "7,12,,9", IDs 7 and 9 are collected, skipping the blank entry and the event's
            // own ID. An ID listed by several events is added once per event.
            if (StringUtils.isNotEmpty(data.getContainers()) && !"0".equals(data.getContainers())) {
                String[] containers = data.getContainers().split(",");
                for (int i = 0; i < containers.length; i++) {
                    if (StringUtils.isNotEmpty(containers[i]) && !containers[i].equals(data.getEventId())) {
                        collectionIds.add(containers[i]);
                    }
                }
            }
            // Every queried row goes into the events list whether or not it has containers.
            eventItems.add(data);
        }

        // The third query loads the parent rows for the collected container IDs.
        myAppsFilter.reset();
        myAppsFilter.putListParam("appEventID", collectionIds);
        List<JanusAppData> parentItems = appDataDao.query(myAppsFilter);

        return new SearchResults(parentItems, eventItems);
    }

    @Override
    public final boolean hasSearchBox() {
        return true;
    }

    @Override
    public final void onFilterResults(Object results) {
        SearchResults searchResults = (SearchResults) results;

        // first holds the parents and second the events, in the order performFilter passed them to
        // SearchResults; both casts are unchecked.
        List<JanusAppData> parentItems = (List<JanusAppData>) searchResults.first;
        List<JanusAppData> eventItems = (List<JanusAppData>) searchResults.second;


        if (parentItems.size() > 0) {
            this.collectionsHolder.setVisibility(View.VISIBLE);
            IconTextBinder binding = new IconTextBinder();
            AlbumImageBinder albumImageBinder = new AlbumImageBinder(imageLoader, com.velnevio.mydefaultpname.janus.JanusFindEventsFragment.displayOptions);
            RowConfig rowConfig = new RowConfig();
            rowConfig.items = parentItems;
            rowConfig.primaryBinder = binding;
            // Clicks are handled by ItemClickListener, which gets the whole result pair plus 0
            // here versus 1 for the event list below.
            rowConfig.onItemClickListener = new ItemClickListener(this, searchResults, 0);
            rowConfig.tertiaryBinder = albumImageBinder;
            rowConfig.layoutRes = R.layout.janus_upcoming_events_recycler_cell;
            final RecyclerViewAdapter adapter = new RecyclerViewAdapter(getActivity(), rowConfig);
            collectionsRecyclerView.setAdapter(adapter);
        } else {
            this.collectionsHolder.setVisibility(View.GONE);
        }

        if (eventItems.size() > 0) {
            this.myEventsHolder.setVisibility(View.VISIBLE);
            this.myEvents.setVisibility(View.VISIBLE);
            EventBinder binding = new EventBinder();
            AlbumImageBinder albumImageBinder = new AlbumImageBinder(imageLoader, com.velnevio.mydefaultpname.janus.JanusFindEventsFragment.displayOptions);
            DatesBinder datesBinder = new DatesBinder();
            RowConfig rowConfig = new RowConfig();
            rowConfig.items = eventItems;
            rowConfig.primaryBinder = binding;
            rowConfig.onItemClickListener = new ItemClickListener(this, searchResults, 1);
            rowConfig.tertiaryBinder = albumImageBinder;
            rowConfig.headerBinder = datesBinder;
            rowConfig.layoutRes = R.layout.janus_app_recycler_row;
            final RecyclerViewAdapter adapter = new RecyclerViewAdapter(getActivity(), rowConfig);
            // Events go into the base fragment's main recycler view, given a vertical layout
            // manager in onActivityCreated, while parents use the horizontal collections list.
            getRecyclerView().setAdapter(adapter);
        } else {
            this.myEventsHolder.setVisibility(View.GONE);
            this.myEvents.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty; row clicks go through the ItemClickListener set on each RowConfig.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Collections scroll sideways in a single row, while the main list stays vertical.
        collectionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // config must be assigned by this point, since its JSON supplies the search bar background
        // colour.
        JanusJson json = config.loadJson();
        this.defaultSearchLayout.setBackgroundColor(json.getBackgroundColor());
        this.setFilterTextColor(Color.BLACK);
    }
}
