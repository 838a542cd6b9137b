/*
 * The item arrives as a Serializable extra; each button is wired to a share intent built from it,
 * and buttons for ways the item does not offer are hidden. Email and text shares open a chooser,
 * attachments travel as FileProvider content addresses with a read grant, and saving inserts the
 * file into the media store and reports the outcome in a toast.
 */
package com.velnevio.mydefaultpname.bitly;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.velnevio.avacme.R;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The share screen for one item (extra "shareable"): email it, tweet it, post it to Facebook or
 * save its picture to the device's photos. Only the ways the item offers are shown.
 */
public class ShareableActivity extends AppCompatActivity {
    public ShareableImpl shareable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareable);
        // Without the extra the screen closes before any view is wired; an extra of another
        // Serializable type would throw ClassCastException at this cast.
        shareable = (ShareableImpl) getIntent().getSerializableExtra("shareable");
        if (shareable == null) {
            finish();
            return;
        }
        findViewById(R.id.share_email).setOnClickListener(v -> shareByEmail());
        bindText(R.id.share_twitter, shareable.getTweetExtra());
        bindText(R.id.share_facebook, shareable.getFacebookExtra());
        File file = shareable.getShareFile();
        View photoRoll = findViewById(R.id.share_photo_roll);
        // Whether the file exists is checked once here, so the photo button reflects the file as
        // it was when the screen opened.
        if (shareable.hasPhotoRoll() && file != null && file.exists()) {
            photoRoll.setOnClickListener(v -> saveToPhotos(file));
        } else {
            photoRoll.setVisibility(View.GONE);
        }
    }

    private void bindText(int buttonId, String text) {
        View button = findViewById(buttonId);
        // Only null hides the button; an empty string still shows it and shares empty text.
        if (text == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setOnClickListener(v -> shareText(text));
        }
    }

    public void shareByEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to email apps.
        intent.setType("message/rfc822");
        if (shareable.getEmailsTo() != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, shareable.getEmailsTo());
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, shareable.getEmailSubject());
        String body = shareable.getEmailBody();
        if (body != null) {
            // The body goes out twice: as styled text built from the HTML for apps that read plain
            // text, and as raw HTML for those that accept it. The base class returns "" rather
            // than null, so both extras are set even then.
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY));
            intent.putExtra(Intent.EXTRA_HTML_TEXT, body);
        }
        Uri attachment = attachmentUri(shareable.getShareFile());
        if (attachment != null) {
            intent.putExtra(Intent.EXTRA_STREAM, attachment);
            // Without the read grant the receiving app could not open the content address.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        start(Intent.createChooser(intent, getString(R.string.share_email)));
    }

    public void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Uri image = shareable.hasFacebookImage() ? attachmentUri(shareable.getShareFile()) : null;
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        start(Intent.createChooser(intent, getString(R.string.share)));
    }

    public void saveToPhotos(File file) {
        String saved = null;
        try {
            // insertImage returns the new item's address, or null when it fails; a missing file
            // also ends as null, and either way the "not saved" toast is shown.
            saved = MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            saved = null;
        }
        Toast.makeText(this, saved != null ? R.string.share_photo_saved : R.string.share_photo_not_saved, Toast.LENGTH_SHORT).show();
    }

    /** A content address other apps may read, or null when the file can't be shared. */
    private Uri attachmentUri(File file) {
        if (file == null || !file.canRead()) {
            return null;
        }
        try {
            // The authority is the package name plus ".fileprovider"; a file outside the
            // provider's configured paths throws IllegalArgumentException, which here means
            // sharing proceeds without an attachment.
            return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void start(Intent intent) {
        try {
            // No app able to handle the intent gives a toast instead of a crash.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.share_no_app, Toast.LENGTH_SHORT).show();
        }
    }
}
