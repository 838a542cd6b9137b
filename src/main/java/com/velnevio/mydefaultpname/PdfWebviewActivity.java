/*
 * Shows a PDF by loading a viewer page bundled in the app's assets into a WebView, with the
 * "pdfName" extra passed as the page's pdf query parameter. The action bar title comes from the
 * "title" extra. The WebView cache is cleared on each pause and the page is reloaded on each
 * resume.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bumptech.glide.c_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;

public class PdfWebviewActivity extends BaseActivity {
    public WebView webView = null;

    @Override
    public final void setupViews() {
        conferenceMenu = c_2.createActionBarType(16, loadConference());
        Intent intent = getIntent();
        conferenceMenu.c = intent.getStringExtra("title");
        imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), new app.menu.DatabaseHelper(this, 24), imageLoaderHelper, loadAnalyticsTracker()).build("Default");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_webview);
        String pdfFileName = getIntent().getStringExtra("pdfName");
        webView = (WebView) findViewById(R.id.pdf_webview);
        WebSettings webSettings = webView.getSettings();
        // The asset viewer page needs JavaScript. Because the page is itself loaded from a file
        // URL, file URL access lets it read other file URLs, while universal access from file URLs
        // stays off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("file:///android_asset/pdfviewer/index.html?pdf=" + Uri.parse(pdfFileName));
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Passing true also removes cached files on disk, not only those in memory.
        webView.clearCache(true);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, including the first one right after onCreate's load.
        webView.loadUrl("javascript:window.location.reload( true )");
    }
}
