/*
 * Opens the details screen for the AppUser stored as the clicked view's tag through AppNavigator;
 * a view with a null tag is ignored.
 */
package app.feed.binding;

import android.view.View;

import app.navigation.AppNavigator;
import com.velnevio.mydefaultpname.appusers.AppUser;

public final class UserClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // A tag of any other type throws ClassCastException.
        AppUser user = (AppUser) view.getTag();
        if (user != null) {
            AppNavigator.openAppUserDetails(view.getContext(), user);
        }
    }
}
