/*
 * Shows a searchable list of info elements for one menu entry, chosen by the "MENUID" intent extra
 * and read from the application's config. onCreate looks up that entry's data, parses its colors,
 * and applies them to the search bar, the layout and the list dividers. Search text goes to
 * filterItems, which wraps each matching element in a collapsed MoreInfoItem, and onFilterResults
 * builds a new MoreInfoAdapter from those items with the parsed colors. A tap toggles HTML
 * elements open or closed, opens PDF and link elements in WebviewActivity, and for Action elements
 * builds an analytics tracker and passes the element to an action helper.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.menu.DatabaseHelper;
import app.slideshow.MoreInfoAdapter;
import app.slideshow.MoreInfoItem;
import app.webview2.AccountUpdaterWorkRequestBuilder;
import app.webview2.AnalyticsTracker;

import com.bumptech.glide.c_2;
import com.bumptech.glide.e_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.config.MoreInfo;
import com.velnevio.mydefaultpname.config.MoreInfoData;
import com.velnevio.mydefaultpname.config.MoreInfoElement;

import java.util.ArrayList;
import java.util.List;

import colors.ColorUtils;

public class MoreInfoActivity extends BaseSearchActivity {
    public ArrayList elements = null;
    public ArrayList rows = null;
    public MoreInfo moreInfo = null;
    public MoreInfoData moreInfoData = null;
    public MoreInfoAdapter adapter = null;
    /**
     * The five colors are set only in onCreate when data for menuId exists; otherwise they stay 0.
     */
    public int backgroundColor;
    public int foregroundColor;
    public int bucketForegroundColor;
    public int bucketBackgroundColor;
    public int bucketDividerColor;
    public int menuId;
    /**
     * Stays empty when no data is found for menuId, and title() then returns it empty.
     */
    public String title = "";

    @Override
    public final String title() {
        return title;
    }
    
    @Override
    public final void setupViews() {
        conferenceMenu = c_2.createActionBarType(25, loadConference());
        imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), new app.menu.DatabaseHelper(this, 24), imageLoaderHelper, loadAnalyticsTracker()).build("More Info");
    }

    /**
     * Returns an empty list when the config or the entry's data was not loaded. A null search text
     * is passed on as an empty string, and each returned item starts collapsed.
     */
    @Override
    public final List filterItems(CharSequence searchText) {
        List<MoreInfoItem> filteredItems = new ArrayList<>();
        if (moreInfo != null && moreInfoData != null) {
            List<MoreInfoElement> matchingElements = moreInfo.getAllElementsFiltered(searchText != null ? searchText.toString() : "", menuId);

            for (MoreInfoElement element : matchingElements) {
                MoreInfoItem item = new MoreInfoItem();
                item.expanded = Boolean.FALSE;
                item.element = element;

                filteredItems.add(item);
            }

        }

        return filteredItems;
    }

    @Override
    public final boolean hasSessionInfoBar() {
        return false;
    }

    @Override
    public final boolean isBookmarkEnabled() {
        return false;
    }

    @Override
    public final boolean isSearchEnabled() {
        return true;
    }

    /**
     * The list is cast to ArrayList, so the caller must pass one. A new adapter is built on every
     * filter pass, and because filterItems creates new items, an earlier expanded state is lost.
     * The field is replaced because onItemClick reads it.
     */
    @Override
    public final void onFilterResults(List elements) {
        rows = (ArrayList) elements;
        MoreInfoAdapter adapter = new MoreInfoAdapter(this, R.layout.event_more_info_row);
        adapter.items = rows;
        adapter.containerColor = backgroundColor;
        adapter.bodyColor = foregroundColor;
        adapter.barColor = bucketBackgroundColor;
        adapter.titleColor = bucketForegroundColor;
        this.adapter = adapter;

        setListAdapter(adapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // A missing extra yields 0; -1 is used only if reading the intent throws.
            menuId = getIntent().getIntExtra("MENUID", 0);
        } catch (Exception e) {
            menuId = -1;
        }

        configInfo = EventScribeApplication.getConfigInfo();
        moreInfo = configInfo.getMoreInfo();

        // When the entry is missing, the error string is shown and nothing below runs, so colors,
        // title and elements stay at their initial values.
        if ((moreInfo == null) || (moreInfo.getInfoForId(menuId) == null)) {
            e_2.v(this, getString(R.string.data_load_error));
        } else {
            moreInfoData = moreInfo.getInfoForId(menuId);
            backgroundColor = ColorUtils.parseColor(Color.BLACK, moreInfoData.getBackGroundColor());
            foregroundColor = ColorUtils.parseColor(Color.WHITE, moreInfoData.getForegroundColor());
            bucketBackgroundColor = ColorUtils.parseColor(Color.WHITE, moreInfoData.getBucketBackgroundColor());
            bucketForegroundColor = ColorUtils.parseColor(Color.BLACK, moreInfoData.getBucketForegroundColor());
            bucketDividerColor = ColorUtils.parseColor(Color.BLACK, moreInfoData.getBucketDividerColor());
            title = moreInfoData.getTitle();

            // These views are looked up only if the base class has not already set them.
            if (sideIndex == null) {
                sideIndex = (LinearLayout) findViewById(R.id.search_holder);
            }

            sideIndex.setBackgroundColor(backgroundColor);

            if (searchBox == null) {
                searchBox = (EditText) findViewById(R.id.search_box);
            }

            // Index 0 of getCompoundDrawables is the left drawable, so the search box must have
            // one or this line throws.
            searchBox.getCompoundDrawables()[0].setTint(foregroundColor);

            if (searchBox == null) {
                searchBox = (EditText) findViewById(R.id.search_box);
            }

            searchBox.setTextColor(foregroundColor);

            // setPadding takes raw pixels: 5 on the left and right, 10 on the top and bottom.
            int dpAsPixels = 5;
            sideIndex.setPadding(dpAsPixels, 10, dpAsPixels, 10);

            RelativeLayout l = (RelativeLayout) findViewById(R.id.default_search_layout);
            l.setBackgroundColor(bucketBackgroundColor);

            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            getListView().setLayoutParams(rlParams);
            
            // The divider is tinted with the divider color in OVERLAY mode; when the drawable is
            // missing, setDivider receives null.
            Drawable divider = getDrawable(R.drawable.vertical_divider);

			if (divider != null) divider.setColorFilter(bucketDividerColor, PorterDuff.Mode.OVERLAY);
			getListView().setDivider(divider);
            
            // The height is 3 pixels.
            getListView().setDividerHeight(3);
            elements = moreInfoData.getElements();
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> l, View v, int position, long id) {
        // The row is looked up in adapter.items, which the HTML toggle below also uses; both use
        // the same position.
        final MoreInfoElement row = ((MoreInfoItem) adapter.items.get(position)).element;

        switch (row.getInfoElementType()) {
            case HTML: {
                ArrayList items = adapter.items;
                ((MoreInfoItem) items.get(position)).expanded = !((MoreInfoItem) items.get(position)).expanded;
                adapter.notifyDataSetChanged();
                break;
            }

            case PDF:
            case Link:
                // The element's text is passed as the page to open.
                startActivity(WebviewActivity.createIntent(this, row.getText(), true, false));
                break;

            case Action:
                // A new tracker is built on each tap, tied to the current conference's event ID;
                // configInfo is refreshed from the application before it is passed to the helper.
                final AnalyticsTracker trackingManager =
                    new AnalyticsTracker(11, new DatabaseHelper(getApplicationContext(), 27), getConference().getEventId());
                final io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2 actionManager =
                    new io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2(this, new AccountUpdaterWorkRequestBuilder(getConference()), EventScribeApplication.getAccountDetails(), trackingManager, (configInfo = EventScribeApplication.getConfigInfo()), 9);
                actionManager.W(row);
                break;

            default:
                break;
        }
    }
}
