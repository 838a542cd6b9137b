/*
 * Opens the screen for a container target, chosen by the target type, and passes the container
 * event id to the screens that read it.
 */
package com.velnevio.mydefaultpname.container;

import android.app.Activity;
import android.content.Intent;

import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;

import app.navigation.NavigationHelper;
import app.navigation.AppNavigator;

public final class ContainerTarget {
    public final int type;
    public final String containerEventId;

    public ContainerTarget(int type, String containerEventId) {
        this.type = type;
        this.containerEventId = containerEventId;
    }

    /**
     * The branches are checked in order, so ALL with fromSearch true skips the search screen. Like
     * YEAR or any other unmatched type, it ends in AppNavigator.openJanusLoad.
     */
    public final void launch(Activity activity, boolean fromSearch) {
        String id = containerEventId;
        if (type == ContainerInfo.ALL && !fromSearch) {
            // Show the searchActivity
            Intent searchIntent = new Intent(activity, ContainerSearchActivity.class);
            searchIntent.putExtra("containerEventIdExtra", id);
            activity.startActivity(searchIntent);
        } else if (type == 0) {
            // Go to tileWall
            Intent homeIntent = new Intent(activity, ContainerTileWallActivity.class);
            // hasBuckets makes the tile wall's openSearch go to the bucket list rather than the
            // search screen.
            homeIntent.putExtra("hasBuckets", true);
            homeIntent.putExtra("containerEventIdExtra", id);
            activity.startActivity(homeIntent);
        } else if (type == ContainerInfo.MY_EVENTS) {
            NavigationHelper.getInstance();
            Intent i = new Intent(activity, DelegatedActivity.class);
            // MY_EVENTS and AUDIENCE share DelegatedActivity and differ only in the delegate id, 1
            // or 2. Neither of them passes the container event id, and neither does TOPIC.
            i.putExtra("activityDelegateExtraId", 1);
            activity.startActivity(i);
        } else if (type == ContainerInfo.AUDIENCE) {
            NavigationHelper.getInstance();
            Intent i = new Intent(activity, DelegatedActivity.class);
            i.putExtra("activityDelegateExtraId", 2);
            activity.startActivity(i);
        } else if (type == ContainerInfo.TOPIC) {
            Intent homeIntent = new Intent(activity, BannerActivity.class);
            activity.startActivity(homeIntent);
        } else {
            AppNavigator.openJanusLoad(activity);
        }
    }
}
