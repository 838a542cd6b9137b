/*
 * Object exposed to page JavaScript. sendData is called off the UI thread, so it hands the JSON
 * string to the activity's UI thread through a DispatchRunnable built with 29, this bridge and the
 * string.
 */
package app.slideshow;

import app.dispatch.DispatchRunnable;

import android.webkit.JavascriptInterface;

import com.velnevio.mydefaultpname.WebviewActivity;

public final class WebJsBridge {
    public final WebviewActivity activity;

    public WebJsBridge(WebviewActivity webviewActivity) {
        this.activity = webviewActivity;
    }

    @JavascriptInterface
    public void sendData(String json) {
        this.activity.runOnUiThread(new DispatchRunnable(29, this, json));
    }
}
