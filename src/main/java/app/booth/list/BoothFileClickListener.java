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
        // Opens the booth's file as a PDF from the hosting activity.
        AppNavigator.openPdf(f.getActivity(), f.booth.getBoothFile());
    }
}
