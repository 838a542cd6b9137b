/*
 * Decides where an event-login tap leads by testing three cases in order: DelegatedActivity with
 * delegate id 5, DelegatedActivity with delegate id 6, or the app intent that NavigationHelper
 * builds. Each branch returns right after starting its activity, so one tap opens exactly one
 * screen.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.activities.DelegatedActivity;

import app.navigation.NavigationHelper;

public final class EventLoginClickListener
implements View.OnClickListener {
    public final LoginActivity loginActivity;

    public EventLoginClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        LoginActivity loginActivity = this.loginActivity;
        // Both parts must hold here. The login style must contain the exact, case-sensitive text
        // "Event Code", and the d_2.y test on the event code must pass. A style of "Event Code"
        // with a failing code test moves on to the create-account check.
        if (loginActivity.getAppInfo().getEventLoginStyle().contains("Event Code") && com.bumptech.glide.d_2.y(loginActivity.getAppInfo().getEventCode())) {
            NavigationHelper.getInstance();
            Intent intent = new Intent(loginActivity.activity, DelegatedActivity.class);
            intent.putExtra("activityDelegateExtraId", 5);
            loginActivity.activity.startActivity(intent);
            return;
        }
        if (com.bumptech.glide.d_2.x(loginActivity.getAppInfo().getEventCreateAccStyle())) {
            NavigationHelper.getInstance();
            Intent intent = new Intent(loginActivity.activity, DelegatedActivity.class);
            intent.putExtra("activityDelegateExtraId", 6);
            loginActivity.activity.startActivity(intent);
            return;
        }
        loginActivity.activity.startActivity(NavigationHelper.getInstance().createAppIntent(loginActivity.activity, loginActivity.getAppInfo()));
    }
}
