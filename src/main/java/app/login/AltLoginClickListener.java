/*
 * Handles a tap on the alternate-login control of a LoginActivity. When the app info has a
 * non-empty alternate login URL, it opens that URL in WebviewActivity. Otherwise it starts
 * DelegatedActivity with delegate id 2. The listener keeps only the activity wrapper it was built
 * with.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;

import app.navigation.NavigationHelper;

public final class AltLoginClickListener
 implements View.OnClickListener {
    public final LoginActivity loginActivity;

    public AltLoginClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        LoginActivity loginActivity = this.loginActivity;
        // TextUtils.isEmpty treats null and "" the same way, so either value falls through to the
        // delegated screen.
        if (!TextUtils.isEmpty(loginActivity.getAppInfo().getAltLogInUrl())) {
            Activity activity = loginActivity.activity;
            activity.startActivity(WebviewActivity.createIntent(activity, loginActivity.getAppInfo().getAltLogInUrl(), false, true));
            return;
        }
        NavigationHelper.getInstance();
        Intent intent = new Intent(loginActivity.activity, DelegatedActivity.class);
        intent.putExtra("activityDelegateExtraId", 2);
        loginActivity.activity.startActivity(intent);
    }
}
