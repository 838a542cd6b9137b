/*
 * Shows tutorial widgets full screen, one at a time, each with a weighted-random image set, an
 * optional progress bar and flick gestures. showWidget picks and draws the image, styles the bar,
 * then starts or reattaches to a 50 ms timer whose ticks reach the bar through ProgressSubscriber.
 * When that timer completes or fails, advanceOrFinish shows the next widget or leaves the screen.
 * The timer observable and its BehaviorSubject are stored in a tagged headless fragment, and
 * onPause keeps them during configuration changes so the next showWidget reattaches instead of
 * restarting. currentIndex and the chosen image set id go into the instance state and are read
 * back in onCreate, before onResume calls showWidget.
 */
package com.velnevio.mydefaultpname.tutorial;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import app.util3.ColorParser;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenGestureListener;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgress;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;

import display.ColorUtils;

import app.storage.FileUtils;

import app.fragments.BaseSessionFragment;

import util.FloatUtils;

import java.util.Objects;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import mainthread.MainThreadSchedulers;

import app.navigation.AppNavigator;

import rx.internal.operators.OperatorTake;
import rx.internal.operators.OnSubscribeTimerPeriodically;
import rx.internal.operators.OperatorObserveOn;
import rx.internal.operators.OperatorSubscribeOn;
import rx.Observable.Operator;
import rx.internal.operators.OperatorOnBackpressureBuffer;

import rx.Observable;

import rx.Scheduler;
import rx.internal.util.ObserverSubscriber;
import rx.internal.util.RxRingBuffer;

import rx.schedulers.Schedulers;

import rx.Subscriber;
import rx.Subscription;

import app.menu3.TextUtil;

public class TutorialActivity extends BaseActivity {
    /**
     * currentImageSetId holds a restored image set id, or -1 for none; the weighted pick in
     * showWidget resets it to -1 once it matches.
     */
    public int currentIndex = 0, currentImageSetId = -1;
    public ProgressSubscriber progressSubscriber;
    public Observable progressObservable;
    public rx.subjects.BehaviorSubject progressSubject;
    public Subscription progressSubscription;
    public BaseSessionFragment retentionFragment;

    public SponsorScreenWidget currentWidget;
    public SponsorScreenImageSet currentImageSet;
    public GestureDetectorCompat gestureHelper;

    public TutorialSettings settings;

    public static final int START_INDEX = 0;
    /**
     * Read from the justFinish intent extra, default true; when false, finishing the last widget
     * opens home first.
     */
    public boolean justFinish = false;

    @BindView(R.id.current_index_tv) TextView indexDisplay;
    @BindView(R.id.ad_iv) CustomRoundedImageView ad;
    @BindView(R.id.ad_progress) ProgressBar progressBar;
    @BindView(R.id.root_layout) RelativeLayout rootLayout;

    @Override
    public final void setupViews() {
    }

    public final void showWidget(int index) {
        // The index must lie within the widget list, since List.get throws otherwise.
        currentWidget = settings.getSponsorScreenWidgets().get(index);
        // No images, whether a null map here or an empty one below, means an early return: nothing
        // is drawn and no timer or gesture detector is set up for this widget.
        if (currentWidget.getImages() == null) {
            return;
        }
        String bgRGBA = currentWidget.getBgRGBA();
        if (d_2.y(bgRGBA)) {
            rootLayout.setBackground(new ColorDrawable(ColorParser.parseColor(bgRGBA)));
        }
        Map<String, SponsorScreenImageSet> images = currentWidget.getImages();
        SponsorScreenImageSet imageSet;
        // With a single entry the loop keeps that only value, so neither the random roll nor the
        // restored id is used.
        if (images.size() == 1) {
            imageSet = null;
            for (SponsorScreenImageSet candidate : images.values()) {
                imageSet = candidate;
            }
        } else if (images.size() == 0) {
            return;
        } else {
            // Weighted random pick by chance multiplier; a restored image set takes precedence.
            float totalChance = 0.0F;
            // Sums the weights; for example, multipliers 1, 2 and 1 give 4.
            for (SponsorScreenImageSet candidate : images.values()) {
                totalChance += candidate.getChanceMult();
            }
            float roll = FloatUtils.interpolate(totalChance, 0.0F, new Random().nextFloat(), 0.0F);
            float cumulativeChance = 0.0F;
            imageSet = null;
            // Walks the running sum in the map's iteration order and takes the first candidate
            // whose cumulative weight exceeds the roll; with weights 1, 2, 1 (cumulative 1, 3, 4),
            // a roll of 2.5 picks the second.
            for (SponsorScreenImageSet candidate : images.values()) {
                cumulativeChance += candidate.getChanceMult();
                int restoredId = currentImageSetId;
                // A restored-id match overrides an earlier roll pick and, once taken, blocks later
                // ones through the null check; clearing the id limits the restore to this call.
                if (restoredId != -1 && restoredId == candidate.getId()) {
                    currentImageSetId = -1;
                    imageSet = candidate;
                } else if (roll < cumulativeChance && imageSet == null) {
                    imageSet = candidate;
                }
            }
        }
        currentImageSet = imageSet;
        String image;
        if (c_2.u(getApplicationContext())) {
            image = imageSet.getLandImage();
        } else {
            image = imageSet.getPortImage();
        }
        StringBuilder stringBuilder = new StringBuilder();
        String imageBaseUrl = settings.getImageBaseUrl();
        // A slash is added only when the base lacks one, so the bases 'img' and 'img/' yield the
        // same 'img/' prefix before the image name.
        String imageUrl = TextUtil.appendStrings(stringBuilder,
                !imageBaseUrl.endsWith("/") ? imageBaseUrl.concat("/") : imageBaseUrl, image);
        HashMap<String, String> imageUrls = new HashMap<>();
        imageUrls.put(image, imageUrl);
        String cachedUrl = imageUrls.get(image);
        Objects.requireNonNull(cachedUrl);
        // The URL is mapped to a local file; when no bitmap results, the bundled drawable below is
        // shown instead.
        File file = FileUtils.getFile(cachedUrl);
        Bitmap bitmap = BitmapFactory.decodeFile(file != null ? file.getAbsolutePath() : null);
        String accessibilityLabel = currentImageSet.getAccessibilityLabel();
        int fitMode = currentImageSet.getFitMode();
        ad.setContentDescription(accessibilityLabel);
        // Every mode sets the scale type from toScaleType; modes 2 and 3 also copy the mode into
        // the image view's own fitMode field.
        if (fitMode != 3 && fitMode != 2) {
            ad.setScaleType(ColorUtils.toScaleType(fitMode));
        } else {
            int roundedFitMode = currentImageSet.getFitMode();
            ImageView.ScaleType scaleType = ColorUtils.toScaleType(roundedFitMode);
            ad.fitMode = roundedFitMode;
            ad.setScaleType(scaleType);
        }
        if (bitmap != null) {
            ad.setImageBitmap(bitmap);
        } else {
            ad.setImageResource(R.drawable.portraitad_notetaking);
        }
        SponsorScreenProgress progress = currentWidget.getProgress();
        // Number of 50 ms ticks in the interval: 5.0 gives 5 * 1000 / 50 = 100. This is both the
        // bar maximum and the take count below, so the last tick sets the bar to 99 of 100 just
        // before completion.
        int maxProgress = (int) (currentWidget.getTimeInterval() * 1000.0F / 50.0F);
        if (progress != null && progress.isEnabled()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
            layoutParams.leftMargin = progress.getShortEdgeMargin();
            layoutParams.rightMargin = progress.getShortEdgeMargin();
            // A height of zero or less falls back to a vertical scale of 10.
            if (progress.getBarHeight() > 0) {
                progressBar.setScaleY(progress.getBarHeight());
            } else {
                progressBar.setScaleY(10.0F);
            }
            // Tints the progress and background layers separately; SRC_IN keeps each layer's shape
            // and replaces its color.
            LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
            Drawable drawable = progressDrawable.findDrawableByLayerId(android.R.id.progress);
            int foregroundColor = ColorParser.parseColor(progress.getFgRGBA());
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
            drawable.setColorFilter(foregroundColor, mode);
            progressDrawable.findDrawableByLayerId(android.R.id.background)
                    .setColorFilter(ColorParser.parseColor(progress.getBgRGBA()), mode);
            progressBar.setMax(maxProgress);
            // Shows a 1-based position, for example "2 / 5" for currentIndex 1 of five widgets.
            indexDisplay.setText(currentIndex + 1 + " / " + settings.getSponsorScreenWidgets().size());
        } else {
            progressBar.setVisibility(View.GONE);
            indexDisplay.setVisibility(View.GONE);
        }
        // A new detector is built for each widget, so flicks follow the current image set and its
        // flick flag; onTouchEvent feeds it.
        gestureHelper = new GestureDetectorCompat(this,
                new SponsorScreenGestureListener(this, currentImageSet, currentWidget.isFlickEnabled(), 1));
        // Headless fragment that keeps the progress stream across configuration changes.
        FragmentManager fragmentManager = getSupportFragmentManager();
        BaseSessionFragment fragment = (BaseSessionFragment) fragmentManager.findFragmentByTag("retentionFragment");
        if (fragment == null) {
            fragment = new BaseSessionFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragment, "retentionFragment");
            transaction.commit();
        }
        retentionFragment = fragment;
        // Each call makes a fresh subscriber; advanceOrFinish and onPause unsubscribe the previous
        // one through this field.
        progressSubscriber = new ProgressSubscriber(this);
        BaseSessionFragment retained = retentionFragment;
        Observable retainedObservable = retained.presenter;
        // The same backpressure-buffer operator is lifted twice: between the timer and observeOn,
        // and between the subject and the subscriber.
        Operator sharedOperator = OperatorOnBackpressureBuffer.instance();
        // A null presenter means there is no live stream: first show, after advanceOrFinish, or
        // after a real pause. Otherwise the stored observable and subject are reused and the timer
        // is not restarted.
        if (retainedObservable == null) {
            int tickCount = (int) (currentWidget.getTimeInterval() * 1000.0F / 50.0F);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            Scheduler computationScheduler = Schedulers.computation();
            // Emits an increasing tick count every 50 ms on the computation scheduler and
            // completes after tickCount values, which ends the widget through onCompleted.
            progressObservable = Observable.create(new OnSubscribeTimerPeriodically(50L, 50L, unit, computationScheduler))
                    .lift(new OperatorTake(tickCount));
            progressSubject = rx.subjects.BehaviorSubject.create();
            Observable observable = progressObservable;
            Scheduler ioScheduler = Schedulers.io();
            // Subscribes on the io scheduler and delivers on the main thread, because the
            // subscriber writes to the progress bar.
            Observable subscribedOn = Observable.create(new OperatorSubscribeOn(observable, ioScheduler, true))
                    .lift(sharedOperator);
            Scheduler mainThread = MainThreadSchedulers.mainThread();
            int bufferSize = RxRingBuffer.SIZE;
            Observable observedOn = subscribedOn.lift(new OperatorObserveOn(mainThread, false, bufferSize));
            rx.subjects.BehaviorSubject subject = progressSubject;
            if (subject == null) {
                throw new NullPointerException("observer is null");
            }
            // Subscribing the subject starts the timer now, independently of any view subscriber;
            // the subject forwards ticks and completion.
            observedOn.subscribe(new ObserverSubscriber(subject));
        } else {
            progressObservable = retainedObservable;
            progressSubject = retained.resultSubject;
        }
        // BehaviorSubject replays its latest tick to this subscriber, so a reattached screen
        // resumes from the current progress.
        progressSubscription = progressSubject.lift(sharedOperator).subscribe(progressSubscriber);
        BaseSessionFragment state = retentionFragment;
        // Stored last, so the next showWidget, for example after a configuration change, finds
        // this stream.
        state.presenter = progressObservable;
        state.resultSubject = progressSubject;
    }

    public final void advanceOrFinish() {
        // Clearing presenter makes the next showWidget build a new timer rather than reattach to
        // the finished one.
        retentionFragment.presenter = null;
        Subscriber subscriber = progressSubscriber;
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        int lastIndex = settings.getSponsorScreenWidgets().size() - 1;
        int index = currentIndex;
        // Advances while a later widget exists: with 3 widgets lastIndex is 2, so indexes 0 and 1
        // advance and index 2 finishes.
        if (lastIndex > index) {
            index++;
            currentIndex = index;
            showWidget(index);
            return;
        }
        if (!justFinish) {
            AppNavigator.openHome(this);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_FULLSCREEN is passed as both the flags and the mask, applied before the content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentViewAndBind(R.layout.sponsor_screen);
        if (bundle != null) {
            // Restored values replace the field defaults before onResume calls showWidget with
            // them.
            currentIndex = bundle.getInt("currentIndex", 0);
            currentImageSetId = bundle.getInt("currentImageSetId", -1);
        }
        settings = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getTutorialSettings();
        justFinish = getIntent().getBooleanExtra("justFinish", true);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The subscriber is dropped on every pause; onResume calls showWidget, which subscribes a
        // new one.
        Subscriber subscriber = progressSubscriber;
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        // During a configuration change the fragment keeps the stream and the subject
        // subscription, so the timer keeps running. Otherwise both are cleared, and the next
        // resume starts the current widget's timer over.
        if (!isChangingConfigurations()) {
            BaseSessionFragment fragment = retentionFragment;
            fragment.presenter = null;
            fragment.resultSubject = null;
            Subscription subscription = progressSubscription;
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        showWidget(currentIndex);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putInt("currentIndex", currentIndex);
        // Saves the chosen set's id so the recreated activity picks the same set again in the
        // weighted branch of showWidget.
        bundle.putInt("currentImageSetId", currentImageSet.getId());
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        GestureDetectorCompat gestureHelper = this.gestureHelper;
        if (gestureHelper != null) {
            // The detector only observes: the event always goes on to the default handler, and
            // that handler's result is returned.
            gestureHelper.onTouchEvent(motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }
}
