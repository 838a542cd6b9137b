/*
 * Handles a tap on a document's link asset: onClick records the tap under the asset's tracker id,
 * then gives the asset's URL to AppNavigator.openLink with the activity as context.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;

import app.navigation.AppNavigator;

import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;

/** A link asset of a document: a tap counts as the asset tapped and opens the link. */
public final class DocumentLinkClickListener implements View.OnClickListener {
    public final DocumentDetailsActivity activity;
    public final DocumentAssetData assetData;

    public DocumentLinkClickListener(DocumentDetailsActivity activity, DocumentAssetData assetData) {
        this.activity = activity;
        this.assetData = assetData;
    }

    @Override
    public void onClick(View v) {
        // Tracking runs first, so the tap is recorded whatever openLink then does with the URL.
        activity.getTracker().trackEvent(assetData.getTrackerId(), "ItemTapped");
        AppNavigator.openLink(activity, assetData.getUrl());
    }
}
