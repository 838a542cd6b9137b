/*
 * Receives RxJava values and routes each one by kind to one of three handlers bound to an
 * activity. The default kind treats the value as an Integer count and shows it as the app's
 * launcher badge. Kinds 0 and 1 handle the outcome of a presentation data load on the display
 * activity. The runtime type of target must match kind, since each branch casts it.
 */
package com.velnevio.mydefaultpname.presentations;

import android.util.Log;

import me.leolin.shortcutbadger.ShortcutBadger;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;

import io.reactivex.rxjava3.functions.Consumer;

import me.leolin.shortcutbadger.ShortcutBadgeException;

public final class PresentationConsumer implements Consumer {

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            default:
                BrickWallActivity brickwallactivity = (BrickWallActivity) target;
                int i = ((Integer) obj).intValue();
                int j = BrickWallActivity.NO_BANNER_ID;
                // applyCountOrThrow reports failure by throwing ShortcutBadgeException; the
                // failure is only logged, and only when debug level 3 is loggable for the
                // "ShortcutBadger" tag.
                try {
                    ShortcutBadger.applyCountOrThrow(brickwallactivity, i);
                } catch (ShortcutBadgeException shortcutbadgeexception) {
                    if (Log.isLoggable("ShortcutBadger", 3)) {
                        Log.d("ShortcutBadger", "Unable to execute badge", shortcutbadgeexception);
                    }
                }
                break;
            // Kind 1 handles the error value and kind 0 the Boolean result; both clear the
            // downloading flag, and kind 0 reads back the row with the speakers' slide sets the
            // slides feed stored, from which the page's slide buttons download.
            case 1:
                PresentationDisplayActivity presentationdisplayactivity1 = (PresentationDisplayActivity) target;
                Throwable throwable = (Throwable) obj;
                presentationdisplayactivity1.presentation.setDownloadingData(false);
                break;
            case 0:
                PresentationDisplayActivity presentationdisplayactivity = (PresentationDisplayActivity) target;
                Boolean boolean1 = (Boolean) obj;
                presentationdisplayactivity.presentation.setDownloadingData(false);
                try {
                    // The DAO refresh reloads the presentation's database row into the same
                    // object; an SQLException here is caught with no further action.
                    presentationdisplayactivity.presentationManager.dao.refresh(presentationdisplayactivity.presentation.getPresentationData());
                } catch (java.sql.SQLException e) {
                }
                break;
        }
    }

    public final int kind;
    public final BaseActivity target;

    public PresentationConsumer(BaseActivity baseactivity, int i) {
        kind = i;
        target = baseactivity;
    }
}
