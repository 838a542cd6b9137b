/*
 * Handles a tap on an asset that is not yet on the device: it records the tap under the asset's
 * tracker id, then opens the asset's URL through AppNavigator.openLink, the same steps the link
 * listener takes.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;

import app.navigation.AppNavigator;

import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;

/**
 * An asset of a document (a PDF or an MP3) that is not on the device yet: a tap counts as the
 * asset tapped and opens its URL.
 */
public final class DocumentUrlClickListener implements View.OnClickListener {
    public final DocumentDetailsActivity activity;
    public final DocumentAssetData assetData;

    public DocumentUrlClickListener(DocumentDetailsActivity activity, DocumentAssetData assetData) {
        this.activity = activity;
        this.assetData = assetData;
    }

    @Override
    public void onClick(View v) {
        // Tracking comes first, so the tap is counted even if opening the URL fails.
        activity.getTracker().trackEvent(assetData.getTrackerId(), "ItemTapped");
        AppNavigator.openLink(activity, assetData.getUrl());
    }
}
