/*
 * Shows the co-exhibitors of the booth passed in the intent as a list, with the booth's company
 * name as the screen title. The list sits inside a frame. Its adapter receives the activity's
 * imageLoaderHelper, and row taps go to an ItemClickListener built with the co-exhibitor kind and
 * the same adapter.
 */
package com.velnevio.mydefaultpname.booths;

import android.os.Bundle;
import android.widget.ListView;

import com.velnevio.mydefaultpname.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.booths.CoExhibitorAdapter;
import listitems.ItemClickListener;

/**
 * Lists the co-exhibitors of the booth passed in the "boothDataExtra" extra; a row with a link
 * opens it (ItemClickListener, co-exhibitor kind).
 */
public class CoExhibitorActivity extends BaseActivity {
    /** The booth whose co-exhibitors are shown. */
    public BoothData booth = null;
    public CoExhibitorAdapter adapter = null;
    public ListView listView = null;

    /** The ItemClickListener kind that handles co-exhibitor rows. */
    private static final int CO_EXHIBITOR_KIND = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, booth is null: the title stays unset and the list is empty.
        booth = (BoothData) getIntent().getSerializableExtra("boothDataExtra");
        listView = new ListView(this);
        // In a frame: BaseActivity adds its nav container to the content view, which a list refuses.
        android.widget.FrameLayout frame = new android.widget.FrameLayout(this);
        frame.addView(listView);
        setContentView(frame);
        if (booth != null) {
            setNavTitle(booth.getCompanyDisplayName(false));
        }
        // A booth without co-exhibitors shows an empty list.
        List list = booth != null && booth.hasCoExhibitors()
                ? booth.getCoExhibitors().getCoExhibitors() : new ArrayList();
        adapter = new CoExhibitorAdapter(this, list, imageLoaderHelper);
        listView.setAdapter(adapter);
        // The listener receives the same adapter that fills the list, together with the kind that
        // picks co-exhibitor handling.
        listView.setOnItemClickListener(new ItemClickListener(CO_EXHIBITOR_KIND, this, adapter));
    }

    @Override
    public void setupViews() {
    }

    /**
     * Returns the list created in onCreate; it is null before onCreate runs.
     */
    public ListView getListView() {
        return listView;
    }
}
