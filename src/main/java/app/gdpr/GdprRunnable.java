/*
 * Runnable that drives a GdprActivity according to mode: mode 0 reads the stored consent form for
 * the current event and shows it, and any other mode asks the activity to load the form again.
 */
package app.gdpr;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.gdpr.GdprData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

public final class GdprRunnable implements Runnable {

    public final int mode;
    public final GdprActivity activity;

    public GdprRunnable(GdprActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {

        switch(mode) {
            case 0:
                activity.showLoading();
                // Try to grab the gdpr consent form data
                PresentationFilter consentFilter = new PresentationFilter();
                consentFilter.putParam("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());

                // The result is cast to GdprData and kept on the activity before it is shown, so
                // the activity holds the same form it displays.
                activity.gdprData = (GdprData) activity.gdprStore.i(consentFilter);
                activity.showConsentForm(activity.gdprData);
                break;
            default:
                activity.showLoading();
                activity.loadConsentForm(true);
        }
    }
}
