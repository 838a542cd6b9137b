/*
 * Highlights one of three footer tabs on a BoothSearchActivity when run. It first calls the
 * activity's static clearFooterSelection, then gives the chosen tab the selected footer background
 * and the action-bar background color as its text color. The index given at construction picks the
 * tab: 0 the first, 1 the second, any other value the third.
 */
package app.booths;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.booths.BoothSearchActivity;

public final class BoothFooterTabRunnable
implements Runnable {
    /**
     * Chooses the tab in run(); only 0 and 1 are matched exactly, so negative or larger values all
     * fall to the third tab.
     */
    public final int index;
    public final BoothSearchActivity activity;

    public BoothFooterTabRunnable(BoothSearchActivity boothSearchActivity, int index) {
        this.index = index;
        this.activity = boothSearchActivity;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0: {
                BoothSearchActivity boothSearchActivity = this.activity;
                // The clear runs before the new styling, so the chosen tab's background and color
                // are the last ones applied.
                BoothSearchActivity.clearFooterSelection(boothSearchActivity);
                boothSearchActivity.firstFooterTab.setBackgroundResource(R.drawable.action_bar_footer_selected);
                boothSearchActivity.firstFooterTab.setTextColor(boothSearchActivity.getResources().getColor(R.color.actionbar_background));
                return;
            }
            case 1: {
                BoothSearchActivity boothSearchActivity = this.activity;
                BoothSearchActivity.clearFooterSelection(boothSearchActivity);
                boothSearchActivity.secondFooterTab.setBackgroundResource(R.drawable.action_bar_footer_selected);
                boothSearchActivity.secondFooterTab.setTextColor(boothSearchActivity.getResources().getColor(R.color.actionbar_background));
                return;
            }
            default: {
                BoothSearchActivity boothSearchActivity = this.activity;
                BoothSearchActivity.clearFooterSelection(boothSearchActivity);
                boothSearchActivity.thirdFooterTab.setBackgroundResource(R.drawable.action_bar_footer_selected);
                boothSearchActivity.thirdFooterTab.setTextColor(boothSearchActivity.getResources().getColor(R.color.actionbar_background));
                return;
            }
        }
    }
}
