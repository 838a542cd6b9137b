/*
 * WebView client that returns false for every URL, so the WebView itself loads each page.
 */
package app.slideshow;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PassThroughWebViewClient extends WebViewClient {

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) { return false; }

}
