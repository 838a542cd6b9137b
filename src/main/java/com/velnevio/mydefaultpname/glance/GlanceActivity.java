/*
 * Hosts the glance schedule screen. onCreate binds the layout, builds a time source and colors
 * from the app's config info, and picks a weekday format by screen size. It then sets up the
 * horizontal date strip and starts a GlanceLoadTask that is given this activity. onDestroy cancels
 * that task if it is still live. Other classes in this package read public fields such as
 * glanceView and clock.
 */
package com.velnevio.mydefaultpname.glance;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;

import app.glance.DateAdapter2;

import app.contact.TimeSource;

import java.text.SimpleDateFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public class GlanceActivity extends BaseActivity {
    public static final int DEFAULT_DATE_INDEX = 0;

    @BindView(R.id.glance_view)
    GlanceView glanceView;

    @BindView(R.id.glance_date_recycler)
    RecyclerView dateRecycler;

    @BindView(R.id.loading)
    LinearLayout loading;

    @BindView(com.velnevio.avacme.R.id.spacer)
    View spacer;

    /**
     * Set in onCreate to the full weekday-name pattern on large screens and the short one
     * otherwise.
     */
    public SimpleDateFormat dayFormat;

    public int navFgColor = Color.WHITE;

    /**
     * Keeps insertion order; 7 is only its initial capacity.
     */
    public final LinkedHashSet selectedDates = new LinkedHashSet(7);

    public DateAdapter2 dateAdapter;

    public List items;
    public List dates;

    public boolean dataLoaded = false;

    /**
     * Built in onCreate from the configured offset. ScrollToNowRunnable subtracts its offsetMillis
     * from the current time to find today's column.
     */
    public TimeSource clock;

    public Bundle extras;

    public GlanceLoadTask loadTask;

    @Override
    public final void setupViews() {
        this.conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, getConference());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.glance);
        // Builds the clock from getUto parsed as an integer; a missing or non-numeric value
        // leaves the offset at 0.
        int utoOffset = 0;
        if ((this.configInfo = EventScribeApplication.getConfigInfo()) != null && this.configInfo.getUto() != null) {
            try {
                utoOffset = Integer.parseInt(this.configInfo.getUto());
            } catch (NumberFormatException e) {
                utoOffset = 0;
            }
        }
        this.clock = new TimeSource(utoOffset);
        // Each nav color is applied only when config info exists and the check on its string
        // passes. Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        if ((this.configInfo = EventScribeApplication.getConfigInfo()) != null
                && com.bumptech.glide.d_2.y((this.configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor())) {
            this.navFgColor = Color.parseColor((this.configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
        }
        if ((this.configInfo = EventScribeApplication.getConfigInfo()) != null
                && com.bumptech.glide.d_2.y((this.configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor())) {
            this.dateRecycler.setBackground(new ColorDrawable(Color.parseColor((this.configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor())));
        }

        if (getResources().getBoolean(R.bool.islarge)) {
            this.dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        } else {
            this.dayFormat = new SimpleDateFormat("E", Locale.getDefault());
        }
        this.dateRecycler.setHasFixedSize(true);
        // Dates scroll in one horizontal row, and the fixed size set above lets the RecyclerView
        // skip re-measuring itself when adapter content changes.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.dateRecycler.setLayoutManager(linearLayoutManager);
        // The extras come from a nested Bundle stored under the "bundle" key, not the intent's
        // top-level extras, and are null when that key is absent.
        this.extras = getIntent().getBundleExtra("bundle");
        this.loadTask = new GlanceLoadTask(this);
        this.loadTask.execute();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        GlanceLoadTask glanceLoadTask = this.loadTask;
        // Only a task that exists and is not already cancelled is cancelled; true allows
        // interrupting it while it runs.
        if (!(glanceLoadTask == null || glanceLoadTask.isCancelled())) {
            this.loadTask.cancel(true);
        }
    }
}
