/*
 * filterItems and onFilterResults are the search hooks. filterItems reloads every person of the
 * current event from WhoDataStore, ordered by last name, and narrows the list in memory.
 * onFilterResults keeps that list in shown and lists the display names in the same order. That
 * shared order is what lets onItemClick map a tapped position back to a WhoData and open its
 * details by whoID.
 */
package com.velnevio.mydefaultpname.galnomex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.galnomex.WhoData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import java.util.ArrayList;
import java.util.List;

import app.galnomex.WhoDataStore;
import app.menu.DatabaseHelper;

/**
 * The event's who's-who list ("galnomex"), by last name, filtered by the search text on name and
 * organization; a tap opens the person in WhoDetailsActivity.
 */
public class SearchWhoActivity extends BaseSearchActivity {

    public List<WhoData> shown = new ArrayList<>();

    @Override
    public final void setupViews() {
        imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(
                loadAppInfo(), new DatabaseHelper(this, 24), imageLoaderHelper, loadAnalyticsTracker()).build("People");
    }

    @Override
    public final String title() {
        // Also stores the config info in configInfo as a side effect before reading the label.
        return (configInfo = EventScribeApplication.getConfigInfo()).getGalnoMexLabel();
    }

    @Override
    public final List filterItems(CharSequence filter) {
        PresentationFilter query = new PresentationFilter();
        query.putParam("appEventID", getConference().getEventId());
        query.orderBy = "whoLN";
        List<WhoData> all = new WhoDataStore(getApplicationContext(), getConference()).query(query);
        // When d_2.y rejects the filter text, the full ordered list is returned without matching.
        if (!com.bumptech.glide.d_2.y(filter)) {
            return all;
        }
        // Matching is a lower-cased substring test on the display name or the organization, so
        // "ann" matches "Joanne Smith" and any organization containing "Ann".
        String text = filter.toString().toLowerCase();
        ArrayList<WhoData> found = new ArrayList<>();
        for (WhoData who : all) {
            if (displayName(who).toLowerCase().contains(text)
                    || (who.getWhoORG() != null && who.getWhoORG().toLowerCase().contains(text))) {
                found.add(who);
            }
        }
        return found;
    }

    @Override
    public final void onFilterResults(List items) {
        shown = items;
        ArrayList<String> names = new ArrayList<>(items.size());
        for (WhoData who : shown) {
            names.add(displayName(who));
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /**
     * Null name parts count as empty and the result is trimmed. A null first name with last name
     * "Lee" gives "Lee", and two null parts give the empty string.
     */
    public static String displayName(WhoData who) {
        String first = who.getWhoFN() == null ? "" : who.getWhoFN();
        String last = who.getWhoLN() == null ? "" : who.getWhoLN();
        return (first + " " + last).trim();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside shown are ignored rather than throwing.
        if (position < 0 || position >= shown.size()) {
            return;
        }
        Intent intent = new Intent(this, WhoDetailsActivity.class);
        intent.putExtra("whoId", shown.get(position).getWhoID());
        startActivity(intent);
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
    public final boolean hasSessionInfoBar() {
        return false;
    }
}
