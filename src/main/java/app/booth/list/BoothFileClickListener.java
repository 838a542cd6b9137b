package app.booth.list;

import android.view.View;

import app.navigation.AppNavigator;

public final class BoothFileClickListener implements View.OnClickListener {

    public final ExhibitorDisplayFragment fragment;

    public BoothFileClickListener(ExhibitorDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ExhibitorDisplayFragment f = fragment;
        // Opens the booth's file link (a PDF opens in a PDF viewer) from the hosting activity.
        AppNavigator.openLink(f.getActivity(), f.booth.getBoothFile());
    }
}
