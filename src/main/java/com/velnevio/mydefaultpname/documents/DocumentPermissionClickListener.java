/*
 * Serves as both the tap handler and the permission callback for a downloaded PDF asset. onClick
 * asks the activity for READ_EXTERNAL_STORAGE and passes itself as the callback; the activity
 * answers through onGranted or onDenied. requestCode ties that answer to this request.
 */
package com.velnevio.mydefaultpname.documents;

import android.Manifest;
import android.view.View;

import app.navigation.AppNavigator;

import com.bumptech.glide.e_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;

import java.io.File;

import la.ImageLoadingCallback;

/**
 * A PDF asset of a document already in the device's downloads: a tap asks for the storage
 * permission, then opens the file (counted as the asset tapped); refused, it says why the
 * permission is needed.
 */
public final class DocumentPermissionClickListener implements View.OnClickListener, ImageLoadingCallback {
    public static final int REQUEST_CODE = 31;

    public final DocumentDetailsActivity activity;
    public final File document;
    public final DocumentAssetData assetData;

    public DocumentPermissionClickListener(DocumentDetailsActivity activity, File document, DocumentAssetData assetData) {
        this.activity = activity;
        this.document = document;
        this.assetData = assetData;
    }

    @Override
    public void onClick(View v) {
        // The file is not touched here; opening waits for the permission answer.
        activity.requestAppPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, this);
    }

    @Override
    public int requestCode() {
        return REQUEST_CODE;
    }

    @Override
    public void onGranted() {
        // Here the tap is tracked after the PDF opens and only when permission is granted, unlike
        // the other asset listeners, which track first.
        AppNavigator.openPdf(activity, document);
        activity.getTracker().trackEvent(assetData.getTrackerId(), "ItemTapped");
    }

    @Override
    public void onDenied() {
        e_2.v(activity, activity.getString(R.string.storage_required_permission_basic));
    }
}
