/*
 * A grid item click handler that reads the tapped item from the activity's results by position and
 * opens it through AppNavigator. postersMode is read at click time, so switching modes changes
 * what a tap opens. Each item must be a PosterData in posters mode and a PresentationData
 * otherwise, or the cast throws.
 */
package listeners;

import android.view.View;
import android.widget.AdapterView;

import app.navigation.AppNavigator;

import com.velnevio.mydefaultpname.ThumbnailSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;

/**
 * Opens the tapped thumbnail of the thumbnail grid: the presentation's page, or the poster in
 * posters mode.
 */
public final class ActivityLauncher implements AdapterView.OnItemClickListener {
    public final ThumbnailSearchActivity activity;
    public final int kind;

    public ActivityLauncher(ThumbnailSearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = activity.results.get(position);
        if (activity.postersMode) {
            AppNavigator.openPosterDisplay(activity, (PosterData) item);
        } else {
            AppNavigator.openPresentationDisplay(activity, ((PresentationData) item).getId());
        }
    }
}
