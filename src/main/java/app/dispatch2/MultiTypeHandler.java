/*
 * Combines a nav action, a menu toggle state and an image loading listener in one class, and type
 * decides which behaviour applies. apply and isEnabled serve a booth display screen: apply writes
 * the booth's visited flag, and isEnabled reads the same flag, so the toggle shows what apply just
 * wrote. The image callbacks switch a view, or a news screen's image and progress bar, between
 * loading and loaded. A type without a case ignores them.
 */
package app.dispatch2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.d_2;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.news.NewsTraverseActivity;

import java.sql.SQLException;

import actions.NavAction;
import app.booth.list.BoothWrapper;
import app.menu.DatabaseHelper;
import app.navigation.AppNavigator;
import app.schedule.MenuItemState;
import app.sync.SyncDataStore;
import app.sync2.BoothSyncer;
import com.bumptech.glide.load.model.ModelCache;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One handler for several roles, chosen by type:
 * 0 screen dimensions around DisplayMetrics (MemorySizeCalculator), 6 the url model cache shared
 * by CachingUrlLoader, 11 the visited toggle of a BoothDisplayActivity, 16 the action of a
 * NavConferenceItem, 25 and 26 image loading listeners of the news screens. The lead and work
 * database roles are read through value, target and database.
 */
public final class MultiTypeHandler implements NavAction, MenuItemState, ImageLoadingListener {

    public final Object target;
    public final int type;
    /** Type 6: cache of url models, so equal urls share one instance (500 entries). */
    public final ModelCache cache;
    /** The lead being synced when this handler is passed to LeadActionFunction. */
    public Object value;
    /** The work database whose preference table hands out job and alarm ids. */
    public Object database;

    public MultiTypeHandler(Object target, int type) {
        this.target = target;
        this.type = type;
        // Only type 6 gets a cache; every other type leaves it null.
        this.cache = type == 6 ? new ModelCache(500) : null;
        // database is taken from target only when target is a WorkDatabase; otherwise it stays
        // null until it is set.
        this.database = target instanceof androidx.work.impl.WorkDatabase ? target : null;
    }

    public MultiTypeHandler(int type) {
        this(null, type);
    }

    /** Type 11: flips the booth's visited flag, stores it, and queues it for sync. */
    @Override
    public void apply() {
        BoothDisplayActivity activity = (BoothDisplayActivity) target;
        BoothData booth = activity.booth;
        if (d_2.x(booth.getVisited())) {
            booth.setVisited("0");
        } else {
            booth.setVisited("1");
        }
        // A failed update is only printed. The bus post, sync and download below still run with
        // the changed flag.
        try {
            activity.adapter.j().update(booth);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // After the local update, the booth goes out on the EventBus. The visit is then synced
        // through a new data store and helper, and the event download starts in the background.
        EventBus.getDefault().post(new BoothWrapper(booth));
        Conference conference = activity.getConference();
        SyncDataStore dataStore = new SyncDataStore(activity.getApplicationContext(), conference);
        DatabaseHelper databaseHelper = new DatabaseHelper(activity.getApplicationContext(), 4);
        new BoothSyncer(dataStore, databaseHelper, conference.getAccount()).syncBoothVisit(booth);
        AppNavigator.downloadEventInBackground(activity.getApplicationContext(), conference.getEventId());
    }

    /** Type 11: whether the booth is marked visited. */
    @Override
    public boolean isEnabled() {
        return d_2.x(((BoothDisplayActivity) target).booth.getVisited());
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        switch (type) {
            case 25:
                // Type 25 hides the view until the image arrives; only completion shows it again,
                // so a failed or cancelled load leaves it hidden.
                view.setVisibility(View.GONE);
                return;
            case 26:
                NewsTraverseActivity activity = (NewsTraverseActivity) target;
                // INVISIBLE keeps the image's space in the layout while the progress bar shows.
                activity.getNewsImage().setVisibility(View.INVISIBLE);
                activity.getProgressBar().setVisibility(View.VISIBLE);
                return;
            default:
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // On failure only the progress bar goes; the news image stays invisible.
        if (type == 26) {
            ((NewsTraverseActivity) target).getProgressBar().setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        switch (type) {
            case 25:
                view.setVisibility(View.VISIBLE);
                return;
            case 26:
                // The tag holds the zoom attacher, which showImageAt cleans up before the next image.
                PhotoViewAttacher attacher = new PhotoViewAttacher((ImageView) view);
                view.setTag(attacher);
                NewsTraverseActivity activity = (NewsTraverseActivity) target;
                activity.getNewsImage().setVisibility(View.VISIBLE);
                activity.getProgressBar().setVisibility(View.GONE);
                return;
            default:
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
