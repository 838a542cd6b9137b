/*
 * Opens the details screen for one presenter when a view is tapped, passing the presenter's ID to
 * the app navigator with the display activity as context. Both references are fixed at
 * construction.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;

import app.navigation.AppNavigator;

import com.velnevio.mydefaultpname.presenters.PresenterData;

public final class PresenterClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        String s = presenter.getId();
        AppNavigator.openPresenterDetails(activity, s);
    }

    public PresenterClickListener(PresentationDisplayActivity presentationdisplayactivity, PresenterData presenterdata) {
        presenter = presenterdata;
        activity = presentationdisplayactivity;
    }

    public final PresenterData presenter;
    public final PresentationDisplayActivity activity;
}
