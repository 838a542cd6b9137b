/*
 * Handles a handout row by picking one of three routes. If the event has versioned slides, a
 * dialog lists the presentation's presenters for handouts. Otherwise a presentation with PDF
 * access opens its PDF: a copy already in the public Downloads folder is preferred, and the web
 * link is the fallback when the wifi rule allows. Any other case shows an access-level message.
 */
package app.menu3;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.dialogs.Material;
import com.velnevio.mydefaultpname.presenters.PresenterDataSource;

import access.AccessChecker;
import app.database.EventDatabaseHelper;
import app.webview2.FileNames;
import app.navigation.AppNavigator;
import app.dialogs.PresenterSlidesDialog;

import java.io.File;
import java.util.ArrayList;

public final class HandoutClickListener implements View.OnClickListener {
    public final MenuEntry item;

    public HandoutClickListener(MenuEntry item) {
        this.item = item;
    }

    /** Handout click handler — opens the slide list (versioned) or the handout PDF. */
    @Override
    public void onClick(View v) {
        SecondaryMenuItem h = item;
        // Versioned slides take precedence; the PDF access check below is never consulted on this
        // path.
        if (h.conference.getConfig().hasVersionedSlides()) {
            PresenterDataSource dataSource =
                    new PresenterDataSource(v.getContext(), h.conference);
            EventDatabaseHelper db = EventDatabaseHelper.getInstance(v.getContext());
            ArrayList slides =
                    dataSource.getPresenters(v.getContext(), db, h.account, h.presentation);
            new PresenterSlidesDialog(
                            v.getContext(),
                            slides,
                            h.conference,
                            h.presentation,
                            h.conference.getConfig(),
                            false,
                            Material.Handouts)
                    .show();
            return;
        }
        // Outside the versioned path, presentation is dereferenced without a null check, so the
        // row must carry one.
        if (h.presentation.hasPdfAccess()) {
            File downloads =
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS);
            // The local name is derived from the PDF URL, so an earlier download saved under that
            // name is reused instead of going to the network.
            File pdf =
                    new File(
                            downloads,
                            FileNames.getFileNameFromUrl(h.presentation.getPDFUrl()));
            if (pdf.exists()) {
                AppNavigator.openPdf(v.getContext(), pdf);
                return;
            }
            // With wifi-only off, the link opens on any network; with it on, a wifi connection is
            // needed. For example, wifi-only true on mobile data falls through to the wifi toast.
            if (!h.conference.getSettings().isWifiOnly()
                    || AccessChecker.isWifiConnected(v.getContext())) {
                AppNavigator.openLink(v.getContext(), h.presentation.getPDFUrl());
                return;
            }
            Toast.makeText(
                            v.getContext(),
                            "Cannot download if wifi is not connected.",
                            Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // Reached only when the event has no versioned slides and the presentation lacks PDF
        // access.
        Toast.makeText(
                        v.getContext(),
                        v.getContext().getResources().getString(R.string.handout_access_level),
                        Toast.LENGTH_LONG)
                .show();
    }
}
