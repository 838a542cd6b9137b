/*
 * Records a tap on one rotated ad as an ItemTapped event, keyed by the ad's id, through the owning
 * AdRotatorWidget's tracker.
 */
package app.home;

import android.view.View;

import com.velnevio.mydefaultpname.adview.AdView;

public final class AdClickListener implements View.OnClickListener {
    public final AdView adView;
    public final AdRotatorWidget owner;

    public AdClickListener(AdRotatorWidget owner2, AdView adView2) {
        this.adView = adView2;
        this.owner = owner2;
    }

    @Override
    public void onClick(View v) {
        this.owner.tracker.trackItemEvent(adView.getId() + "", "ItemTapped");
    }
}
