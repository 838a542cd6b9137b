/*
 * Click handler for one badge on an exhibitor screen. A badge with a link opens that link; a badge
 * without one shows its name as a toast in the conference's navigation colors.
 */
package app.booth.list;

import android.text.TextUtils;
import android.view.View;

import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import app.navigation.AppNavigator;
import app.popup.events.ToastEvent;

import org.greenrobot.eventbus.EventBus;

public final class BadgeClickListener implements View.OnClickListener {

    public final Badge badge;
    public final ExhibitorDisplayFragment fragment;

    public BadgeClickListener(ExhibitorDisplayFragment fragment, Badge badge) {
        this.badge = badge;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Badge badge = this.badge;
        // TextUtils.isEmpty is true for both null and "", so either one leads to the toast.
        if (TextUtils.isEmpty(badge.getBadgeUrl())) {
            ConfigInfo config = fragment.getConference().getConfig();
            EventBus.getDefault().post(new ToastEvent(2500L, badge.getBadgeName(), config.getNavBgColor(), config.getNavFgColor()));
            return;
        }
        AppNavigator.openUrl(fragment.getContext(), badge.getBadgeUrl());
    }
}
