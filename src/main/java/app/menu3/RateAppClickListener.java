/*
 * Opens the app store page for the running app, using the package name of the application instance
 * held in a static field.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;
import com.velnevio.mydefaultpname.EventScribeApplication;

public final class RateAppClickListener implements View.OnClickListener {
    
    
    @Override
    public void onClick(View view) {
        AppNavigator.openAppStore(view.getContext(), EventScribeApplication.instance.getPackageName());
    }
}
