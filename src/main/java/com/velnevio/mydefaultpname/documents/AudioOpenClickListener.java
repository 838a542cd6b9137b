/*
 * Plays a downloaded MP3 asset. onClick records the tap under the asset's tracker id, then builds
 * a view intent typed audio/mpeg for the file and lets the system choose a player. If no app can
 * play it, a toast says so.
 */
package com.velnevio.mydefaultpname.documents;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;

import java.io.File;

/**
 * An MP3 asset of a document already in the device's downloads: a tap counts as the asset tapped
 * and plays the file in the device's audio player.
 */
public final class AudioOpenClickListener implements View.OnClickListener {
    public final DocumentDetailsActivity activity;
    public final File file;
    public final DocumentAssetData assetData;

    public AudioOpenClickListener(DocumentDetailsActivity activity, File file, DocumentAssetData assetData) {
        this.activity = activity;
        this.file = file;
        this.assetData = assetData;
    }

    @Override
    public void onClick(View v) {
        // The tap is tracked before anything opens, so it counts even when no player is installed.
        activity.getTracker().trackEvent(assetData.getTrackerId(), "ItemTapped");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, "com.velnevio.avacme.fileprovider", file)
                : Uri.fromFile(file);
        intent.setDataAndType(uri, "audio/mpeg");
        // This grants the player read access to the content URI for this intent; without it the
        // player cannot open the provider's file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app can play this audio file.", Toast.LENGTH_LONG).show();
        }
    }
}
