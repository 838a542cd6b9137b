/*
 * Shows one document picked by the documentId intent extra. It loads the row from the event
 * database and closes itself when nothing is found. It then colours the group, title, body and
 * background from the row's colour strings, and adds one tappable label for each asset. The asset
 * list comes from passing a PresentationFilter holding event id, client id and document id to the
 * loader's v. Each label records an ItemViewed action. Its tap handling depends on the asset type
 * and on whether a file with the derived name already sits in the public Downloads folder.
 */
package com.velnevio.mydefaultpname.documents;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.j256.ormlite.dao.Dao;

import app.util3.ColorParser;
import app.database.EventDatabaseHelper;
import app.document.asset.DocumentAssetSource;
import app.ui.style.ViewUtils;
import app.webview2.AnalyticsTracker;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

/**
 * This class creates the Document Detail View to show the Document Title, Detail Text
 * and any Assets (pdf, mp3).
 */
public class DocumentDetailsActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Filled in onCreate from the database; if it stays null the activity finishes before any view
     * is filled.
     */
    public DocumentData documentData = null;
    /**
     * Raw list from the asset loader, cast to DocumentAssetData items when drawn, so an item of
     * another type would throw ClassCastException in the loop.
     */
    public List assets = null;

    @BindView(R.id.base_view)
    RelativeLayout baseView;
    @BindView(R.id.document_title_tv)
    TextView documentTitle;
    @BindView(R.id.document_group_tv)
    TextView documentGroup;
    @BindView(R.id.document_details_tv)
    TextView documentDetails;
    @BindView(R.id.asset_holder_ll)
    LinearLayout assetHolder;

    @Override
    public final void setupViews() {
        // Sets the inherited conferenceMenu and imageViewBinder; the header banner is built with
        // the "Default" key from the app info, a new DatabaseHelper, the shared image loader and
        // this screen's tracker.
        conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, getConference());
        imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), new app.menu.DatabaseHelper(getApplicationContext(), 24), imageLoaderHelper, loadAnalyticsTracker()).build("Default");
    }

    /** The screen's analytics tracker (made on first use). */
    public final AnalyticsTracker getTracker() {
        return loadAnalyticsTracker();
    }

    /*
     * Draws the Document Detail View from the Data object and its Asset objects,
     * tracking a view for each asset
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields, which the code below relies on being set.
        setContentViewAndBind(R.layout.document_view);

        final String documentId = getIntent().getStringExtra("documentId");
        EventDatabaseHelper.getInstance(EventScribeApplication.instance);
        EventDatabaseHelper databaseHelper = EventDatabaseHelper.getInstance(getApplicationContext());
        // Untyped Dao, hence the cast of the queryForId result to DocumentData.
        Dao dao = databaseHelper.daoFor(DocumentData.class);
        androidx.media3.common.BaseStore loader = new DocumentAssetSource(getApplicationContext());
        try {
            // On a database error, or when no row matches the id, documentData stays null and the
            // screen closes, as it has no document to show; a missing id closes it too.
            documentData = (DocumentData) dao.queryForId(documentId);
        } catch (SQLException | IllegalArgumentException e) {
            documentData = null;
        }
        // finish does not end onCreate, so the return is needed; without it getGroup below would
        // throw NullPointerException.
        if (documentData == null) {
            finish();
            return;
        }
        // Scopes the asset lookup to this conference's event and client and to this one document.
        PresentationFilter request = new PresentationFilter();
        request.putParam("appEventID", getConference().getEventId());
        request.putParam("appClientID", getConference().getClientId());
        request.putParam("documentId", documentId);

        // The group label is only filled when d_2.y accepts the group; otherwise the view is
        // collapsed to zero height rather than hidden.
        if (d_2.y(documentData.getGroup())) {
            documentGroup.setText(documentData.getGroup());
            if (d_2.y(documentData.getGroupBackgroundColor())) {
                final String groupBackgroundColor = documentData.getGroupBackgroundColor();
                // A colour string that ColorParser rejects with IllegalArgumentException leaves
                // the layout's default colour; the same holds for each colour block below.
                try {
                    final ColorDrawable bg = new ColorDrawable(ColorParser.parseColor(groupBackgroundColor));
                    documentGroup.setBackground(bg);
                } catch (IllegalArgumentException e) {
                    //ignore
                }
            }
            if (d_2.y(documentData.getGroupForegroundColor())) {
                final String groupForegroundColor = documentData.getGroupForegroundColor();
                try {
                    documentGroup.setTextColor(ColorParser.parseColor(groupForegroundColor));
                } catch (IllegalArgumentException e) {
                    //ignore
                }
            }
        } else {
            ViewUtils.setHeight(0, documentGroup);
        }

        documentTitle.setText(documentData.getTitle());
        if (d_2.y(documentData.getForegroundColor())) {
            final String foregroundColor = documentData.getForegroundColor();
            try {
                documentTitle.setTextColor(ColorParser.parseColor(foregroundColor));
            } catch (IllegalArgumentException e) {
                //ignore
            }
        }

        if (d_2.y(documentData.getBackgroundColor())) {
            final String backgroundColor = documentData.getBackgroundColor();
            try {
                final ColorDrawable bg = new ColorDrawable(ColorParser.parseColor(backgroundColor));
                baseView.setBackground(bg);
            } catch (IllegalArgumentException e) {
                //ignore
            }
        }

        documentDetails.setText(documentData.getDetails());
        if (d_2.y(documentData.getTextColor())) {
            final String textColor = documentData.getTextColor();
            try {
                documentDetails.setTextColor(ColorParser.parseColor(textColor));
            } catch (IllegalArgumentException e) {
                //ignore
            }
        }

        // The result is treated as possibly null, in which case no asset labels are added.
        assets = loader.v(request);

        if (assets != null) {
            // Public Downloads folder, where an already fetched mp3 or pdf is looked for by name.
            File documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            for (final DocumentAssetData documentAssetData : (List<DocumentAssetData>) assets) {
                final AnalyticsTracker analyticsTracker = getTracker();
                // Logs one ItemViewed action per asset under its tracker id each time onCreate
                // runs, including on every recreation of the activity.
                analyticsTracker.trackAction(documentAssetData.getTrackerId(), "ItemViewed");
                // Inflated against assetHolder for layout params but not attached yet, since it is
                // added at the end of the loop; the layout root must be a TextView for the cast.
                View view = getLayoutInflater().inflate(R.layout.document_asset_view, assetHolder, false);
                TextView t = (TextView) view;
                t.setText(documentAssetData.getLabel());
                if (d_2.y(documentAssetData.getForegroundColor())) {
                    final String textColor = documentAssetData.getForegroundColor();
                    try {
                        // Asset colours go through Color.parseColor, unlike the document colours
                        // above, which use ColorParser.
                        t.setTextColor(Color.parseColor(textColor));
                    } catch (IllegalArgumentException e) {
                        //ignore
                    }
                }
                if (d_2.y(documentAssetData.getBackgroundColor())) {
                    final String backgroundColor = documentAssetData.getBackgroundColor();
                    try {
                        // The layout's background must be a GradientDrawable for this cast;
                        // setting its colour keeps the drawable's shape.
                        GradientDrawable gd = (GradientDrawable) t.getBackground();
                        gd.setColor(Color.parseColor(backgroundColor));
                    } catch (IllegalArgumentException e) {
                        // ignore
                    }
                }
                // Only mp3 and pdf assets are looked up on disk, under a file name derived from
                // the asset URL.
                if (documentAssetData.isMp3() || documentAssetData.isPdf()) {
                    final File file = new File(documentsDir, io.getstream.chat.android.ui.utils.PresentationListHelpers.downloadFileName(documentAssetData.getUrl()));
                    // No local copy yet, so the tap goes to DocumentUrlClickListener with the
                    // asset data.
                    if (!file.exists()) {
                        t.setOnClickListener(new DocumentUrlClickListener(this, documentAssetData));
                    } else if (documentAssetData.isPdf()) {
                        // A pdf already on disk is handed over as the local file through
                        // DocumentPermissionClickListener.
                        t.setOnClickListener(new DocumentPermissionClickListener(this, file,
                                documentAssetData));
                    } else if (documentAssetData.isMp3()) {
                        // An mp3 already on disk opens through AudioOpenClickListener with the
                        // local file.
                        t.setOnClickListener(new AudioOpenClickListener(this, file, documentAssetData));
                    }
                } else {
                    // Any other asset type goes through DocumentLinkClickListener without a disk
                    // check.
                    t.setOnClickListener(new DocumentLinkClickListener(this, documentAssetData));
                }
                // Labels are appended in list order, so they appear in the order the loader
                // returned them.
                assetHolder.addView(t);
            }
        }
    }

}
