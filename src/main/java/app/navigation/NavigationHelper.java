/*
 * Picks the screen to start after a login step. createAppIntent sends an event that is already
 * logged in straight to BannerActivity. Any other event falls back to createHomeIntent, which lets
 * AccessChecker choose from the current account details and settings.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;

import access.AccessChecker;

import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;

/**
 * Where the login screens go once a login step is done: the next onboarding gate or home.
 */
public final class NavigationHelper {

    /**
     * The single instance is made eagerly, but both methods are static and the class keeps no
     * state.
     */
    private static final NavigationHelper INSTANCE = new NavigationHelper();

    private NavigationHelper() {
    }

    public static NavigationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The first onboarding gate the current account has not passed, or the home screen when it
     * passed them all.
     */
    public static Intent createHomeIntent(Context context) {
        return AccessChecker.buildStartIntent(context, EventScribeApplication.getAccountDetails(),
                EventScribeApplication.getSettingsInfo(), false);
    }

    /**
     * Opens the event: an event already logged in to loads through the banner screen, any other
     * goes through the onboarding gates.
     */
    public static Intent createAppIntent(Context context, AppInfo appInfo) {
        // appInfo must not be null, since it is dereferenced here.
        if (appInfo.isLoggedIn()) {
            return new Intent(context, BannerActivity.class);
        }
        return createHomeIntent(context);
    }
}
