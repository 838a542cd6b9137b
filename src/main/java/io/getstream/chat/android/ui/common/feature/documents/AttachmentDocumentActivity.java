/*
 * Shows a chat document attachment inside a WebView by loading it through Google's embedded
 * document viewer. onCreate runs the whole flow in order: it may finish at once on a p_2 check,
 * then sets the layout, looks up the three views, attaches an insets listener to the root,
 * configures the web view, shows the progress bar and, after a second p_2 check, loads the viewer
 * address built from the "url" intent extra.
 */
package io.getstream.chat.android.ui.common.feature.documents;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;

import com.velnevio.mydefaultpname.base.BaseActivity;

import io.getstream.chat.android.client.p_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import io.getstream.log.StreamLog;
import io.getstream.log.TaggedLogger;

import app.media2.ChatLogger;

import web.SettingsProgressHandler;

public class AttachmentDocumentActivity extends BaseActivity {

    public final TaggedLogger X = StreamLog.getLogger("Chat:AttachmentDocumentActivity");

    public View T;
    public WebView U;
    public ProgressBar V;

    public int W = 0;

    /** The views are looked up in onCreate, once the layout is set. */
    @Override
    public final void setupViews() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When p_2.e() is false the activity finishes before any layout is set, so T, U and V stay
        // null for the rest of its life.
        if (!p_2.e()) {
            finish();
            return;
        }

        setContentView(com.velnevio.avacme.R.layout.stream_activity_attachment_document);

        T = findViewById(com.velnevio.avacme.R.id.rootView);
        U = findViewById(com.velnevio.avacme.R.id.webView);
        V = findViewById(com.velnevio.avacme.R.id.progressBar);

        ChatLogger insetsListener = new ChatLogger(4);
        ViewCompat.setOnApplyWindowInsetsListener(T, insetsListener);

        U.getSettings().setJavaScriptEnabled(true);
        U.getSettings().setLoadWithOverviewMode(true);
        U.getSettings().setUseWideViewPort(true);
        U.getSettings().setBuiltInZoomControls(true);
        U.getSettings().setPluginState(WebSettings.PluginState.ON);
        U.setWebViewClient(new SettingsProgressHandler(this, 0));

        String url = getIntent().getStringExtra("url");

        V.setVisibility(View.VISIBLE);

        // The document loads only while a chat user is connected. Otherwise the activity closes
        // without loading.
        if (p_2.d().r() != null) {
            try {
                // The attachment address is percent-encoded so its own query string stays inside
                // the viewer's url parameter, e.g. a?b=1&c=2 becomes a%3Fb%3D1%26c%3D2; if
                // encoding fails, the raw address is used.
                url = URLEncoder.encode(url, StandardCharsets.UTF_8.name());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            U.loadUrl("https://docs.google.com/gview?embedded=true&url=" + url);
        } else {
            finish();
        }
    }

}
