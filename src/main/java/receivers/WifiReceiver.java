/*
 * Reacts to Wi-Fi supplicant broadcasts by ending the download screen it was given once the
 * supplicant reports a disconnect.
 */
package receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.velnevio.mydefaultpname.SlideDownloader;

/**
 * Registered by a download screen while the Wi-Fi only setting is on: when the Wi-Fi supplicant
 * disconnects, the download stops and the screen closes. Kind 5 is the slide downloader, which
 * shows its own no-connection message; any other kind shows a toast first.
 */
public final class WifiReceiver extends BroadcastReceiver {
    public final Activity activity;
    public final int kind;

    public WifiReceiver(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra defaults to connected and is ignored; only an explicit
        // false goes on.
        if (intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, true)) {
            return;
        }
        // Kind 5 requires the activity to be a SlideDownloader, or the cast throws
        // ClassCastException.
        if (kind == 5) {
            ((SlideDownloader) activity).showNoInternetAndFinish();
        } else {
            Toast.makeText(activity, "Cannot download if wifi is not connected.", Toast.LENGTH_LONG).show();
            // The receiver does not unregister itself; that is left to the screen that registered
            // it.
            activity.finish();
        }
    }
}
