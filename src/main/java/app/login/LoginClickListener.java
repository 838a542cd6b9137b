/*
 * One listener class serves several login-screen controls, and the action code fixed at
 * construction picks the behavior. 0 handles forgot password, 1 logs in and 2 rechecks the
 * internet. Any other value, such as the 3 used for technical support, opens the event's support
 * page through AppNavigator.openUrl.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.activities.DelegatedActivity;

import app.navigation.AppNavigator;
import app.navigation.NavigationHelper;

public final class LoginClickListener implements View.OnClickListener {
    public final int action;
    public final LoginScreen loginScreen;

    public LoginClickListener(LoginScreen loginScreen, int action) {
        this.action = action;
        this.loginScreen = loginScreen;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        LoginScreen loginScreen = this.loginScreen;
        switch (i) {
            case 0:
                // When the d_2.y test on the forgot-password URL passes, that link opens directly.
                // Otherwise the delegated screen with id 4 starts through delegateLauncher, so its
                // result goes to that launcher's callback rather than to a plain startActivity.
                if (com.bumptech.glide.d_2.y(loginScreen.getAppInfo().getForgotPasswordUrl())) {
                    AppNavigator.openLink(loginScreen.activity, loginScreen.getAppInfo().getForgotPasswordUrl());
                    return;
                } else {
                    NavigationHelper.getInstance();
                    Intent intent = new Intent(loginScreen.activity, DelegatedActivity.class);
                    intent.putExtra("activityDelegateExtraId", 4);
                    loginScreen.delegateLauncher.launch(intent);
                    return;
                }
            case 1:
                loginScreen.attemptLogin();
                return;
            case 2:
                loginScreen.scheduleInternetCheck();
                return;
            default:
                StringBuilder stringBuilder = new StringBuilder();
                Activity activity = loginScreen.activity;
                stringBuilder.append("https://support.example/app/support/index.asp?EventID=");
                stringBuilder.append(loginScreen.getAppInfo().getEventID());
                stringBuilder.append("&aid=0");
                AppNavigator.openUrl(activity, stringBuilder.toString());
                return;
        }
    }
}
