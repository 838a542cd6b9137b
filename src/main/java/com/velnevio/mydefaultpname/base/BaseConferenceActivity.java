/*
 * Lifecycle order matters here: onCreate injects members, then sets and binds the layout; onStart
 * registers with the event bus and onStop unregisters, so subscribers hear events only while the
 * screen is started. Permission requests go through one stored callback matched by its request
 * code. androidInjector hands child fragments the injector held in glideRequestManager, so
 * fragments of these screens are injected from it.
 */
package com.velnevio.mydefaultpname.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.images.ImageLoaderHelper;

import butterknife.ButterKnife;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import la.ImageLoadingCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the screens built by the application's injector (the event finder, its QR scanner, the
 * feed's image and comment screens, GDPR consent): members are injected before onCreate, the
 * layout named by getLayoutId is set and bound, and the screen hears the event bus while started.
 */
public abstract class BaseConferenceActivity extends AppCompatActivity implements HasAndroidInjector {
    public static final int defaultFlags = 0;

    public DispatchingAndroidInjector<Object> glideRequestManager;
    public ImageLoaderHelper analyticsTracker;
    public EventBus eventBus;

    /**
     * Holds only the latest request's callback and is not cleared after answering; a second
     * request made before the first is answered replaces it, and results whose code no longer
     * matches go to super.
     */
    public ImageLoadingCallback permissionCallback = null;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the fields are set before any fragment restored
        // during super.onCreate asks this screen for its injector.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, since ButterKnife looks the views up in the layout
        // just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check keeps a second onStart from registering twice, which EventBus
        // would reject with an exception.
        if (!eventBus.isRegistered(this)) {
            try {
                eventBus.register(this);
            } catch (EventBusException noSubscribers) {
                // A screen without @Subscribe methods has nothing to hear.
            }
        }
    }

    @Override
    protected void onStop() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onStop();
    }

    public final ConfigInfo getConfigInfo() {
        return EventScribeApplication.getConfigInfo();
    }

    public final void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public final void hideKeyboard() {
        // Without a focused view there is no window token to close the keyboard from, so nothing
        // happens.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Runs the callback's onGranted at once when every permission is held; otherwise asks for them
     * and answers in onRequestPermissionsResult.
     */
    public final void requestPermissionsWithCallback(String[] permissions, ImageLoadingCallback callback) {
        permissionCallback = callback;
        // One missing permission is enough to ask for the whole array again, held ones included.
        // When all are held, or the array is empty, onGranted runs synchronously before this
        // method returns.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, callback.requestCode());
                return;
            }
        }
        callback.onGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes not matching the stored callback go to super, which passes them on to fragments.
        if (permissionCallback != null && requestCode == permissionCallback.requestCode()) {
            // An empty result array (an interrupted request) counts as denied. Otherwise any one
            // refusal wins: [GRANTED, DENIED] calls onDenied, [GRANTED, GRANTED] calls onGranted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                permissionCallback.onGranted();
            } else {
                permissionCallback.onDenied();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return glideRequestManager;
    }
}
