/*
 * The callbacks take the view and the URI in different argument orders, so implementers must
 * follow each signature.
 */
package images;

import android.graphics.Bitmap;
import android.view.View;

import app.webview2.FailInfo;

/** Follows one image load into a view: its start, failure (with the reason), cancel and result. */
public interface LoadingListener {
    void onLoadingStarted(View view, String imageUri);

    /**
     * The failure callback; reason carries why the load failed.
     */
    void loadAvatar(String imageUri, View view, FailInfo reason);

    void onLoadingCancelled(View view, String imageUri);

    void onLoadingComplete(String imageUri, View view, Bitmap bitmap);
}
