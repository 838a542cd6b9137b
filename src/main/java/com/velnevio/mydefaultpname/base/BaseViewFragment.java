/*
 * Fragment lifecycle order sets up each piece: onAttach injects members, onCreateView inflates the
 * layout named by getLayoutId and binds its views, and onDestroyView releases the bindings. Child
 * fragments are injected from the injector kept in glideRequestManager.
 */
package com.velnevio.mydefaultpname.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.cache.ImageCache;
import app.images.ImageLoaderHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the injected screens' fragments: members are injected on attach (from the application's
 * injector map), the layout named by getLayoutId is inflated into rootView and its views bound.
 */
public abstract class BaseViewFragment extends Fragment implements HasAndroidInjector {
    public DispatchingAndroidInjector<Object> glideRequestManager;
    public ImageLoaderHelper imageLoader;
    public ImageCache imageCache;
    public EventBus eventBus;

    public View rootView = null;
    public Unbinder unbinder = null;

    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the fields are set before any child fragment is
        // restored and looks for an injector.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding clears the bound view fields once the view is destroyed; nulling unbinder
            // makes a repeated onDestroyView harmless.
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return glideRequestManager;
    }
}
