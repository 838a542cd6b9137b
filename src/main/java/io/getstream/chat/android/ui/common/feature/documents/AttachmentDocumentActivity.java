package io.getstream.chat.android.ui.common.feature.documents;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.view.i1_2;
import androidx.core.view.w0_2;

import app.BaseActivity;

import io.getstream.chat.android.client.p_2;
import io.getstream.chat.android.client.q_2;
import io.getstream.chat.android.client.socket.s_2;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import logging.LoggerHolder;
import logging.LoggerProvider;

import app.media2.ChatLogger;

import util.ChannelUtils;

import web.SettingsProgressHandler;

/**
 * Displays a document attachment, passed as the "url" extra, through the Google Docs viewer inside
 * a WebView.
 */
public class AttachmentDocumentActivity extends BaseActivity {

    public final LoggerHolder X = LoggerProvider.getLogger("Chat:AttachmentDocumentActivity");

    public View T;
    public WebView U;
    public ProgressBar V;

    public int W = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ChannelUtils channelUtils = q_2.E;
        // When p_2.e() is false, the activity finishes before any layout is inflated.
        if (!p_2.e()) {
            finish();
            return;
        }

        setContentView(com.velnevio.avacme.R.layout.stream_activity_attachment_document);

        T = findViewById(com.velnevio.avacme.R.id.rootView);
        U = findViewById(com.velnevio.avacme.R.id.webView);
        V = findViewById(com.velnevio.avacme.R.id.progressBar);

        ChatLogger insetsListener = new ChatLogger(4);
        // reading i1_2.a makes sure that class is initialised before the listener is set
        Method method = i1_2.a;
        w0_2.u(T, insetsListener);

        // The viewer page needs JavaScript. Overview mode and wide viewport fit it to the screen.
        U.getSettings().setJavaScriptEnabled(true);
        U.getSettings().setLoadWithOverviewMode(true);
        U.getSettings().setUseWideViewPort(true);
        U.getSettings().setBuiltInZoomControls(true);
        U.getSettings().setPluginState(WebSettings.PluginState.ON);
        U.setWebViewClient(new SettingsProgressHandler(this, 0));

        String url = getIntent().getStringExtra("url");

        // Shown before loading starts so it covers the wait for the page.
        V.setVisibility(View.VISIBLE);

        // The document loads only when this state value is an s_2. Otherwise the activity closes
        // without loading.
        if (p_2.d().n.l.b().d.getValue() instanceof s_2) {
            try {
                // The URL goes inside another URL's query, so it must be percent-encoded.
                // Otherwise its own ? and & would split the viewer's parameters.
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
