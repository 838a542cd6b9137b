/*
 * Plays a full-screen slideshow of sponsor images for the home screen widget whose id arrives in
 * the homeScreenWidgetId extra. onCreate loads that widget, and onResume shows the screen's widget
 * at currentIndex. showWidget picks one image set, displays it, styles the progress bar and starts
 * a 50 ms tick stream lasting the widget's time interval. The tick stream and its BehaviorSubject
 * live in a retained fragment, so a configuration change resumes the same timer; onPause drops
 * them only when the activity is not being recreated. showNextWidget advances to the next widget
 * or ends through saveAndFinish, which also runs when the widget or its data is missing.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import app.util3.ColorParser;

import com.bumptech.glide.c_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.j256.ormlite.dao.Dao;

import app.menu.DatabaseHelper;
import app.database.EventDatabaseHelper;
import display.ColorUtils;
import util.FloatUtils;
import z9.FileUtils;
import app.images.ImageLoaderHelper;
import mainthread.MainThreadSchedulers;
import app.fragments.BaseSessionFragment;
import app.webview2.AccountUpdaterWorkRequestBuilder;
import app.webview2.AnalyticsTracker;
import rx.Observable;
import rx.Subscription;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class SponsorScreenActivity extends BaseActivity {

  /**
   * First widget position, and the default when no saved index exists.
   */
  public static final int INITIAL_INDEX = 0;

  @BindView(R.id.ad_iv)
  CustomRoundedImageView ad;

  @BindView(R.id.ad_progress)
  ProgressBar progressBar;

  @BindView(R.id.current_index_tv)
  TextView indexDisplay;

  @BindView(R.id.root_layout)
  RelativeLayout rootLayout;

  public SponsorScreen sponsorScreen;
  public HomeScreenWidget homeWidget;
  public SponsorScreenWidget currentWidget;
  public SponsorScreenImageSet currentImageSet;
  public GestureDetectorCompat gestureDetector;
  /**
   * Zero-based position within the screen's widgets collection; it is saved and restored across
   * recreation.
   */
  public int currentIndex = 0;
  /**
   * -1 means none; any other value is the id of the image set shown before recreation, which the
   * weighted pick consumes so the same set appears again.
   */
  public int pendingImageSetId = -1;
  public AnalyticsTracker widgetTracker;
  public SponsorScreenProgressSubscriber widgetSubscriber;
  public Observable widgetObservable;
  public BehaviorSubject subject;
  public Subscription subscription;
  public BaseSessionFragment retainedFragment;

  @Override
  public final void setupViews() {

  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    this.setContentViewAndBind(R.layout.sponsor_screen);
    // -1 is the fallback when no extra is given; the id is narrowed to int for queryForId.
    long widgetId = getIntent().getLongExtra("homeScreenWidgetId", -1);
    EventDatabaseHelper databaseHelper =
        EventDatabaseHelper.getInstance(this.getApplicationContext());
    Dao dao = databaseHelper.daoFor(HomeScreenWidget.class);
    homeWidget = null;

    try {
      // A failed query leaves homeWidget null, and onResume then finishes the activity.
      homeWidget = (HomeScreenWidget) dao.queryForId((int) widgetId);
    } catch (SQLException sqle) {
      // homeWidget stays null
    }

    widgetTracker = new AnalyticsTracker(11,
        new DatabaseHelper(getApplicationContext(), 27),
        getConference().getEventId());
    // Tracking runs before the null check in onResume, so it is skipped when the lookup found
    // nothing.
    if (homeWidget != null) {
      widgetTracker.trackWidget(homeWidget.getId());
    }
    if (savedInstanceState != null) {
      // Restores the slide position and the image set chosen before recreation.
      currentIndex = savedInstanceState.getInt("currentIndex", INITIAL_INDEX);
      pendingImageSetId = savedInstanceState.getInt("currentImageSetId", -1);
    }

  }

  @Override
  public final void onResume() {
    super.onResume();
    // A missing widget, screen or widgets collection ends the activity instead of showing an empty
    // screen.
    if (homeWidget == null ||
        homeWidget.getScreen() == null ||
        homeWidget.getScreen().getWidgetsCollection() == null) {
      saveAndFinish();
    } else {
      showWidget(currentIndex);
    }
  }

  public final void saveAndFinish() {
    io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2 store =
        new io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2(
            this,
            new AccountUpdaterWorkRequestBuilder(this.getConference()),
            EventScribeApplication.getAccountDetails(),
            widgetTracker,
            configInfo = EventScribeApplication.getConfigInfo(), 9
        );
    // Clears the widget's screen and passes the widget to store.W before finishing; with no
    // widget, only finish runs.
    if (homeWidget != null) {
      homeWidget.setScreen(null);
      store.W(homeWidget);
    }
    this.finish();
  }

  @Override
  public final void onPause() {
    super.onPause();
    if (widgetSubscriber != null) {
      // Stops updates to this activity's views; the timer itself stays in the retained fragment.
      widgetSubscriber.unsubscribe();
    }

    // During a configuration change the stored observable and subject survive, so the recreated
    // activity resumes the same timer. Otherwise they are dropped and the subscription is ended.
    if (!isChangingConfigurations() && retainedFragment != null) {
      retainedFragment.presenter = null;
      retainedFragment.resultSubject = null;
      if (subscription != null) {
        subscription.unsubscribe();
      }
    }

  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // The detector exists only after showWidget has run.
    if (gestureDetector != null) {
      gestureDetector.onTouchEvent(event);
    }

    return super.onTouchEvent(event);
  }

  @Override
  public final void onSaveInstanceState(Bundle savedBundle) {
    savedBundle.putInt("currentIndex", currentIndex);
    // Needs currentImageSet, which showWidget assigns; the id lets the recreated activity show the
    // same set through pendingImageSetId.
    savedBundle.putInt("currentImageSetId", currentImageSet.getId());
    super.onSaveInstanceState(savedBundle);
  }

  public final void showWidget(int startIndex) {
    sponsorScreen = homeWidget.getScreen();
    // Walks the whole collection and keeps and tracks the widget at startIndex. An index past the
    // end leaves currentWidget null, which finishes the activity.
    Iterator<SponsorScreenWidget> iterator = sponsorScreen.getWidgetsCollection().iterator();
    int i = INITIAL_INDEX;
    SponsorScreenWidget currentWidget = null;

    while (iterator.hasNext()) {
      SponsorScreenWidget widget = iterator.next();
      if (i == startIndex) {
        widgetTracker.trackWidget(widget.getId());
        currentWidget = widget;
      }

      ++i;
    }

    this.currentWidget = currentWidget;
    if (currentWidget == null || currentWidget.getImageSet() == null
        || currentWidget.getImageSet().isEmpty()) {
      saveAndFinish();
    } else {
      String bgRGBA = this.currentWidget.getBgRGBA();
      // The background color is applied only when d_2.y accepts the widget's RGBA string;
      // otherwise the layout keeps its own background.
      if (com.bumptech.glide.d_2.y(bgRGBA)) {
        rootLayout.setBackground(new ColorDrawable(ColorParser.parseColor(bgRGBA)));
      }

      Collection sets = this.currentWidget.getImageSet();
      SponsorScreenImageSet threshold;
      // A single set is used directly, with no random draw.
      if (sets.size() == 1) {
        threshold = null;
        for (Iterator it = sets.iterator(); it.hasNext(); ) {
          threshold = (SponsorScreenImageSet) it.next();
        }
      } else if (sets.size() == 0) {
        threshold = null;
      } else {
        // weighted random pick; a set restored after a configuration change wins
        float total = 0.0F;

        for (SponsorScreenImageSet set : (Collection<SponsorScreenImageSet>) sets) {
          total += set.getChanceMult();
        }

        // Each set covers a span of its chance multiplier in cumulative order, and the first span
        // whose running sum exceeds pick wins. With multipliers 1 and 3 the total is 4, and a pick
        // of 2.5 skips the first set (sum 1) and takes the second (sum 4).
        float pick = FloatUtils.interpolate(total, 0.0F, (new Random()).nextFloat(), 0.0F);
        float sum = 0.0F;
        threshold = null;

        for (SponsorScreenImageSet set : (Collection<SponsorScreenImageSet>) sets) {
          sum += set.getChanceMult();
          // The restored set overrides any earlier pick, and because threshold is then set, it
          // blocks later ones. pendingImageSetId is reset so the next widget draws at random.
          if (pendingImageSetId != -1 && pendingImageSetId == set.getId()) {
            pendingImageSetId = -1;
          } else if (!(pick < sum) || threshold != null) {
            continue;
          }
          threshold = set;
        }
      }
      currentImageSet = threshold;

      // Builds the image URL from the screen's base URL, a slash, and the landscape or portrait
      // image name chosen by c_2.u.
      String url = sponsorScreen.getImageUrl() +
          '/' +
          (c_2.u(this.getApplicationContext()) ?
              currentImageSet.getLandImage() :
              currentImageSet.getPortImage());
      String accessibility = currentImageSet.getAccessibilityLabel();
      int fitMode = currentImageSet.getFitMode();
      ad.setContentDescription(accessibility);
      // Fit modes 2 and 3 are also stored on the rounded view's fitMode field before the scale
      // type is set; other modes only set the scale type.
      if (fitMode != 3 && fitMode != 2) {
        ad.setScaleType(ColorUtils.toScaleType(fitMode));
      } else {
        int roundedFitMode = currentImageSet.getFitMode();
        ImageView.ScaleType type = ColorUtils.toScaleType(roundedFitMode);
        ad.fitMode = roundedFitMode;
        ad.setScaleType(type);
      }

      ImageLoaderHelper helper = imageLoaderHelper;
      // When no cached file exists, the loader is called directly with the helper's display
      // options; a cached URL goes through helper.displayImage.
      if (FileUtils.findCachedFile(url) == null) {
        com.nostra13.universalimageloader.core.ImageLoader loader = helper.imageLoader;
        com.nostra13.universalimageloader.core.DisplayImageOptions options = helper.displayOptions;
        loader.displayImage(url, new ImageViewAware(ad), options, null);
      } else {
        helper.displayImage(ad, url);
      }

      SponsorScreenProgress prog1 = this.currentWidget.getProgress();
      // Counts one tick per 50 ms. A 5-second interval gives 5000 / 50 = 100, and the int cast
      // drops fractions, so 2.51 seconds gives 50.
      int max = (int) (this.currentWidget.getTimeInterval() * 1000.0F / 50.0F);
      if (prog1 != null && prog1.isEnabled()) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        // Both side margins use the short-edge margin; a bar height of 0 or less falls back to a
        // vertical scale of 10.
        layoutParams.leftMargin = prog1.getShortEdgeMargin();
        layoutParams.rightMargin = prog1.getShortEdgeMargin();
        View progressBarView = progressBar;
        if (prog1.getBarHeight() > 0) {
          progressBarView.setScaleY(prog1.getBarHeight());
        } else {
          progressBarView.setScaleY(10.0F);
        }

        // Tints the foreground and background layers separately with SRC_IN, so each keeps its
        // shape and takes its parsed color.
        LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable topLayerDrawable = progressDrawable.findDrawableByLayerId(android.R.id.progress);
        int color = ColorParser.parseColor(prog1.getFgRGBA());
        topLayerDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        topLayerDrawable = progressDrawable.findDrawableByLayerId(android.R.id.background);
        color = ColorParser.parseColor(prog1.getBgRGBA());
        topLayerDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        progressBar.setMax(max);
        // Shows a one-based position, so index 1 of 5 widgets reads 2 / 5.
        indexDisplay.setText("" + (currentIndex + 1) + " / " + sponsorScreen.getWidgetsCollection().size());
      } else {
        // Without an enabled progress config, both the bar and the counter are hidden, while the
        // timer below still runs.
        progressBar.setVisibility(View.GONE);
        indexDisplay.setVisibility(View.GONE);
      }

      // Creates a new detector for each widget, bound to the current image set and the widget's
      // flick setting.
      gestureDetector = new GestureDetectorCompat(this,
          new SponsorScreenGestureListener(this, currentImageSet, currentWidget.isFlickEnabled(), 0));
      FragmentManager fragmentManager = getSupportFragmentManager();
      // The fragment found by this tag carries the timer across recreation; it is created and
      // added only when absent.
      retainedFragment = (BaseSessionFragment) fragmentManager.findFragmentByTag("retentionFragment");
      if (retainedFragment == null) {
        retainedFragment = new BaseSessionFragment();
        fragmentManager.beginTransaction().add(retainedFragment, "retentionFragment").commit();
      }

      widgetSubscriber = new SponsorScreenProgressSubscriber(this);
      Observable storedObservable = retainedFragment.presenter;
      // No stored timer means a fresh widget. interval emits every 50 ms, and take stops it after
      // the widget's tick count. Ticks are delivered on the main thread into a new
      // BehaviorSubject.
      if (storedObservable == null) {
        int ticks = (int) (currentWidget.getTimeInterval() * 1000.0F / 50.0F);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        widgetObservable = Observable.interval(50, unit, Schedulers.computation()).take(ticks);
        subject = BehaviorSubject.create();
        Observable observable = widgetObservable;
        Observable subscribed = observable.subscribeOn(Schedulers.io()).asObservable();
        Scheduler mainScheduler = MainThreadSchedulers.mainThread();
        Observable observed = subscribed.observeOn(mainScheduler);
        BehaviorSubject observer = subject;
        if (observer == null) {
          throw new NullPointerException("observer is null");
        }
        observed.subscribe(observer);
      } else {
        // Reuses the stored subject; as a BehaviorSubject it replays its last tick to the new
        // subscriber, so the bar resumes where it was.
        widgetObservable = storedObservable;
        subject = retainedFragment.resultSubject;
      }

      subscription = subject.asObservable().subscribe(widgetSubscriber);
      // Stores both back so a later configuration change or onPause finds them.
      retainedFragment.presenter = widgetObservable;
      retainedFragment.resultSubject = subject;
    }
  }

  public static void showNextWidget(SponsorScreenActivity backup) {
    // Clearing the stored observable makes the next showWidget build a fresh timer instead of
    // reusing the finished one.
    backup.retainedFragment.presenter = null;
    if (backup.widgetSubscriber != null) {
      backup.widgetSubscriber.unsubscribe();
    }

    // Advances only while a later widget exists: with 3 widgets, indexes 0 and 1 move on, and
    // index 2 finishes the activity.
    if (backup.sponsorScreen.getWidgetsCollection().size() - 1 > backup.currentIndex) {
      backup.currentIndex = backup.currentIndex + 1;
      backup.showWidget(backup.currentIndex);
    } else {
      backup.saveAndFinish();
    }

  }
}
