/*
 * onPageFinished reloads while the page title is null or empty and activity.W is below 3, adding
 * one to W before each reload. Starting from a W of 0, three untitled pages cause three reloads
 * and the fourth untitled page sets V to GONE. W is not reset here. A titled page, or any received
 * error, also sets activity.V to GONE.
 */
package web;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.getstream.chat.android.ui.common.feature.documents.AttachmentDocumentActivity;

/**
 * The web client of the document viewer (kind 0): hides the activity's progress bar when a page
 * has loaded, and reloads up to three times when the viewer hands back a page without a title
 * (the Google Docs viewer sometimes answers with an empty page).
 */
public final class SettingsProgressHandler extends WebViewClient {

    public final AttachmentDocumentActivity activity;
    public final int kind;

    public SettingsProgressHandler(AttachmentDocumentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String title = view.getTitle();
        if ((title == null || title.isEmpty()) && activity.W < 3) {
            activity.W++;
            view.reload();
            // Returning skips the hide, so V keeps its visibility until a later finish or error.
            return;
        }
        activity.V.setVisibility(View.GONE);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // This overload is also called for failed subresources, so any failed request, not only
        // the main page, hides V.
        activity.V.setVisibility(View.GONE);
    }
}
