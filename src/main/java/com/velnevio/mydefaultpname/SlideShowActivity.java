/*
 * Runs a slide viewer for one presentation: a pager shows each slide's image, and a footer of
 * radio options switches the viewer among navigate, draw, erase, highlight and note modes.
 * onCreate reads intent extras and saved state, loads the presentation, applies the access and
 * unlock-code checks, then wires the header, footer, draw bar, color pickers and slide select
 * list. State is shared through mode flags (pendingRedraw for draw, isLocked for highlight,
 * isHighlighting for notes, eraseMode, navigating), the 1-based currentSlideIndex, and
 * slideHolders, a sparse array keyed by slide number that holds each slide's NotesData, drawn
 * coords and image task. The mode methods set these flags and call applySlideTouchMode, which
 * decides how the current slide's image reacts to touch. goToSlide saves notes, moves the pager
 * and updates the counter, arrows, audio and view reporting. Notes go back through notesDao on
 * slide change and pause, and drawn coords go to a background task on pause.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;


import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.views.SlowHackyViewPager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import access.AccessChecker;

import app.ui.adapters.SlideAdapter;

import app.core.SessionStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import z9.FileUtils;

import colors.ColorUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import app.dispatch.DispatchRunnable;

import androidx.core.graphics.drawable.DrawableCompat;

import app.util.ChannelUtils;

import events.AudioStopEvent;
import events.LeadIdCallable;
import events.SlideDetailEvent;
import events.SlideIndexEvent;
import events.SlideRefreshEvent;
import events.SlideShowStartEvent;

import filter.FilterConfig;
import filter.FilterFooterInflater;

import app.imaging.ImageTask;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import listeners.EraserLongClickListener;

import app.navigation.AppNavigator;

import poster.speaker.bio.SpeakerBiosPageListener;

import app.pool.ExecutorHolder;

import app.slides.SlideHolder;

import app.slideshow.SaveSlideNotesTask;
import app.slideshow.SlideBaseActivity;
import app.slideshow.SlideDrawTouchListener;
import app.slideshow.SlideMenuClickListener;
import app.slideshow.SlidePagerAdapter;
import app.slideshow.SlideToolbarClickListener;

import app.orm.DaoHolder;

import app.popup.events.ToastEvent;

/**
 * Displays a viewpager with an image for each slide.
 */
public class SlideShowActivity extends SlideBaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Default optionMode when the launching intent carries no "optionExtra"; onCreate treats
     * option 1 as a request to open straight into note mode.
     */
    public static final int NO_OPTION = 0;

    public ImageView arsIcon;
    /**
     * The selected draw color.
     */
    public String drawColor;

    /**
     * List shown inside the slide select popup; onCreate builds it in code and binds slideAdapter
     * to it, and showSlideSelect wraps it in a new PopupWindow on each call.
     */
    public ListView slideSelectList = null;
    /**
     * Shows "current/total" after each goToSlide, or the no-slides label when the deck is empty.
     */
    public TextView slideCounter = null;
    public ImageView nextButton = null;
    public ImageView previousButton = null;
    /**
     * Pager items are 0-based while currentSlideIndex is 1-based, so slide n lives at pager item n
     * - 1. Its pagingEnabled flag is turned off whenever the user lacks access or a drawing tool
     * owns the touch.
     */
    public SlowHackyViewPager slidePager = null;
    /**
     * Navigate mode flag, restored from the "navigating" saved key; together with isHighlighting
     * it lets applySlideTouchMode turn paging back on.
     */
    public boolean navigating = true;
    /**
     * DAO for NotesData rows, obtained in onCreate; loadOrCreateNotes and saveNotes need it set
     * before any slide notes are read or written.
     */
    public Dao notesDao = null;
    /**
     * Picks the stroke scale passed to setDrawColor: 1 when true and 3 when false.
     */
    public boolean useLargeStroke = false;
    public ImageView navMenuButton;
    /** True while draw mode is on (saved as "drawing"). */
    public boolean pendingRedraw;
    /** Pages the pager keeps on each side of the current one. */
    public int slideCount;

    /*
     * AUDIO PORTION
     */
    public ImageView audioToggle = null;
    /**
     * Decoded in onCreate only when audio is present and unlocked; in every other case they stay
     * null and audioToggle is hidden.
     */
    public Bitmap audioPauseBitmap = null;
    public Bitmap audioPlayBitmap = null;

    /**
     * Full-screen overlay shown behind the slide select popup; dismiss hides it together with the
     * popup.
     */
    public RelativeLayout dismisser = null;

    /**
     * Records whether enterNoteMode has already forced the keyboard open, so a second entry does
     * not toggle it shut; hideKeyboard resets it.
     */
    public boolean softInputShown = false;
    /**
     * Adapter for slideSelectList; its activity field points back here only between onResume and
     * onPause.
     */
    public SlideAdapter slideAdapter = null;

    /**
     * audioPlaying tells goToSlide whether to resume or stop audio on each slide change, while
     * audioEnabled is the toggle state saved under "isAudioPlayingState"; playAudio and pauseAudio
     * set both together.
     */
    public boolean audioPlaying = false;
    public int optionMode = SlideShowActivity.NO_OPTION;
    public boolean audioEnabled = true;

    /**
     * -1 means no speaker is selected. With a speaker, the deck is that speaker's slides, the
     * value is a notes query key, the next arrow stays visible on the last slide and nextSlide
     * ends the show past it.
     */
    public int selectedSpeakerId = -1;
    /**
     * Written into each NotesData version before syncing; stays -1 when the intent carries no
     * "slideVersionExtra", giving the string "-1".
     */
    public int slideVersion = -1;
    public PopupWindow slideSelectPopup = null;

    /**
     * Minimum gap in milliseconds between two accepted bookmark taps. lastClickTime holds the
     * elapsedRealtime of the last accepted tap and starts at 0.
     */
    public final int clickDebounceMs = 1000;
    public long lastClickTime = 0;

    /**
     * Preset colors shown in the more colors bar.
     */
    public final String[] colorPresets = {"#000000", "#FFFFFF", "#FF0000", "#FFA500", "#FFFF00", "#00CD00", "#0000FF", "#8000FF"};
    /**
     * Colors shown in the color select popup grid.
     */
    public final String[] paletteColors = {"#000000", "#444444", "#7D7D7D", "#C0BFBF", "#E5E5E5", "#FEFEFE", "#D22C1E", "#EB6D68", "#ED8885",
            "#F0A5A3", "#F4C2C1", "#F8E0DF", "#DA7A2D", "#E78738", "#F09A52", "#F2AB6B", "#F4BD8A", "#F7D1AB", "#ECEC4D", "#F6F662",
            "#FBFB75", "#FBFB8B", "#FEFEA7", "#FEFEBF", "#6FF048", "#85F762", "#9AFB7C", "#ADFB95", "#BDFCA9", "#D3FCC5", "#0003EE",
            "#3739F4", "#595AF5", "#8686F6", "#A6A6F8", "#CCCCFA", "#721378", "#972F9E", "#B050B7", "#CE71D5", "#E799EC", "#F3C6F6"};

    /**
     * Shown by enterDrawMode, enterEraseMode and selectDrawTool, and hidden by navigate and note
     * modes.
     */
    public HorizontalScrollView drawBar = null;
    public LinearLayout moreColorsLayout = null;
    /**
     * Shows the current draw color as a circle; setDrawColor sets its drawable, so onCreate binds
     * it before the first setDrawColor call.
     */
    public CircleImageView selectedColor = null;
    public CircleImageView colorPickerImage = null;
    public ImageView drawPencil = null;
    public ImageView drawPen = null;
    public ImageView drawMarker = null;
    public ImageView drawEraser = null;
    public final SpeakerBiosPageListener pageChangeListener = new SpeakerBiosPageListener(this, 1);

    /**
     * Only resets fields, many of them inherited from SlideBaseActivity; views and the
     * presentation are bound later in onCreate. currentSlideIndex starts at 1 because slides are
     * numbered from 1, and slideCount 3 becomes the pager's offscreen page limit.
     */
    public SlideShowActivity() {
        penPaint = null;
        shapePaint = null;
        bitmapPaint = null;
        drawMatrix = new Matrix();
        currentSlideIndex = 1;
        eraserButton = null;
        penButton = null;
        navMenuButton = null;
        pencilButton = null;
        popupLayout = null;
        popupWindow = null;
        noteEditor = null;
        pendingRedraw = false;
        isLocked = false;
        isHighlighting = false;
        eraseMode = false;
        coordsOwnerId = null;
        displayMetrics = new DisplayMetrics();
        slideCount = 3;
        coordsQuality = CoordsData.NORMAL_QUALITY;
        useAltLayout = false;
        presentation = null;
        slideHolders = null;
        // rectTouchListener (SlideDrawTouchListener mode 0) is given to the slide image in draw
        // and erase modes, and penTouchListener (mode 1, created below) in highlight mode; see
        // applySlideTouchMode.
        rectTouchListener = new SlideDrawTouchListener(this, 0);
        Color.rgb(51, 51, 51);
        Color.rgb(204, 204, 204);
        bitmapCache = new HashMap<>();
        penTouchListener = new SlideDrawTouchListener(this, 1);
    }

    /**
     * Recolors the bookmark button for the given slide number, looked up in slideHolders by that
     * 1-based number: yellow when d_2.x returns true for the slide's bookmark value, white
     * otherwise. toggleBookmark uses the same test and colors.
     */
    public static void updateBookmarkIcon(SlideShowActivity activity, int bookmark) {
        if (com.bumptech.glide.d_2.x(activity.slideHolders.get(bookmark).notes.getNotesBookmark())) {
            activity.eraserButton.setColorFilter(activity.getColor(R.color.yellow_es));
            return;
        }
        activity.eraserButton.setColorFilter(activity.getColor(R.color.white));
    }

    /**
     * Tints only the direct children of the toolbar. Text views get the text color, image views
     * get their drawable tinted, and other children such as nested layouts are left as they are;
     * the background is then replaced with a flat color.
     */
    public static void tintToolbar(ViewGroup toolbar, int textIconColor, int bgColor) {
        for (int counter = 0; counter < toolbar.getChildCount(); counter++) {
            View child = toolbar.getChildAt(counter);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(textIconColor);
            } else if (child instanceof ImageView) {
                // mutate() gives this view its own drawable state, so the tint does not spill onto
                // other views that load the same drawable resource.
                DrawableCompat.setTint(((ImageView) child).getDrawable()
                        .mutate(), textIconColor);
            }
        }
        toolbar.setBackground(new ColorDrawable(bgColor));
    }

    /**
     * Moves to a 1-based slide number; for example, goToSlide(4) selects pager item 3. Numbers
     * below 1 or above the slide count for the current layout and speaker are ignored, which is
     * how previous on slide 1 and next on the last slide become no-ops.
     */
    public final void goToSlide(int position) {
        if (position < 1 || position > presentation.getSlidesCount(useAltLayout, selectedSpeakerId)) {
            return;
        }

        // save the notes of the slide being left
        if (slidePager.getCurrentItem() != position - 1) {
            // Runs while currentSlideIndex still names the slide being left, so the editor text is
            // saved to that slide's notes. When the pager already shows the target, neither the
            // save nor the move happens.
            saveNotes();
            slidePager.setCurrentItem(position - 1);
        }

        // popup window is dismissed if still open
        if (popupWindow != null) {
            // Closes whatever popup popupWindow currently holds, such as the slide select list.
            popupWindow.dismiss();
        }

        // Audio follows the slide only in presentations with audio. The zero-based slide index is
        // posted, and then, if the toggle is on, audio resumes or stops according to audioPlaying.
        // pauseAudio also clears audioEnabled, so landing on a slide while audioPlaying is false
        // switches the toggle off.
        if (presentation.hasAudio(useAltLayout, presentation.getPresentationData())) {
            EventBus.getDefault()
                    .post(new LeadIdCallable(position - 1, 2));

            if (audioEnabled) {
                if (audioPlaying) {
                    playAudio();
                } else {
                    pauseAudio();
                }
            }
        }

        // Updated after the save above and before the counter, arrow and reporting code below, all
        // of which read the new value.
        currentSlideIndex = position;

        // Without access or the unlock code the counter is pinned to "1/1"; otherwise slide 4 of
        // 12 shows "4/12".
        if (AccessChecker.hasAccess(presentation)
                && presentation.userHasCorrectUnlockCode()) {
            slideCounter.setText(currentSlideIndex + "/" + presentation.getSlidesCount(useAltLayout, selectedSpeakerId));
        } else {
            slideCounter.setText("1/1");
        }

        if (presentation.hasPdfAccess()
                && AccessChecker.hasAccess(presentation)) {
            // The previous arrow hides on slide 1. The next arrow hides on the last slide only
            // when no speaker is selected, so in a speaker deck it stays as the way into
            // nextSlide's end-of-deck exit.
            if (currentSlideIndex == 1) {
                previousButton.setVisibility(View.INVISIBLE);
            } else {
                previousButton.setVisibility(View.VISIBLE);
            }

            if (currentSlideIndex == presentation.getSlidesCount(useAltLayout, selectedSpeakerId)
                    && selectedSpeakerId == -1) {
                nextButton.setVisibility(View.INVISIBLE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Without PDF access both arrows hide, swiping is turned off and the
            // insufficient-access message is posted as a 2500 ms toast in the nav colors.
            previousButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            slidePager.pagingEnabled = false;

            ToastEvent event = new ToastEvent(2500L,
                    getConference().getConfig()
                            .getInsuffienctAccessMessage(this.getResources()),
                    getConference().getConfig()
                            .getNavBgColor(),
                    getConference().getConfig()
                            .getNavFgColor());
            EventBus.getDefault()
                    .post(event);
        }

        // we record the viewing of the current slide
        SlideHolder holder = slideHolders.get(currentSlideIndex);
        // A viewed slide that has a holder is reported as a SlideViewsData event carrying its
        // notes row id; a slide whose holder is not yet in slideHolders is not reported.
        if (holder != null) {
            NotesData notes = holder.notes;
            getApplicationContext();
            ReportingData data = new ReportingData();
            data.setAppEventID(notes.getAppEventID());
            data.setDataId("" + notes.getId());
            data.setDataType("SlideViewsData");
            AppNavigator.submitReportingTask(data);
        }
    }

    @Override
    public final void setupViews() {
        // do nothing
    }

    /**
     * Opens the audience response URL for this session. The schedule row is looked up through a
     * DaoHolder with a filter on the event and presentation ids, and the slide number passed on is
     * currentSlideIndex plus one, so "6" is sent while slide 5 is shown.
     */
    public void arsClicked(View view) {
        AccountDetails account = EventScribeApplication.getAccountDetails();
        Presentation session = presentation;
        Context applicationContext = getApplicationContext();
        androidx.media3.common.BaseStore scheduleLoader = new DaoHolder(applicationContext, 1);
        PresentationFilter filter = new PresentationFilter();
        filter.putParam("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        filter.putParam("schedulePresentationID", presentation.getId());
        ScheduleData onDeckSchedule = (ScheduleData) scheduleLoader.i(filter);
        String slideNumber = "" + (currentSlideIndex + 1);
        String eventUrl = getAppInfo().getServerUrl();
        // Reading the ARS URL also refreshes the inherited configInfo field.
        String qaUrl = (configInfo = EventScribeApplication.getConfigInfo())
                .getArsUrl();
        AppNavigator.openUrl(view.getContext(), new SessionStore(account,
                session, onDeckSchedule, slideNumber, eventUrl, qaUrl).buildArsUrl());
    }

    /**
     * Closes the popup only if it is showing, but always hides the dismisser overlay, so the
     * overlay is cleared even when the popup is already gone.
     */
    @Override
    public void dismiss(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        dismisser.setVisibility(View.GONE);
    }

    /**
     * Builds both paints from the color string and stroke scale. The shape paint stays translucent
     * yellow (alpha 60 of 255) with a stroke width of twice coordsQuality, whatever color is
     * passed. The pen paint uses the color, with a width of strokeScale times coordsQuality, so
     * scale 3 gives three times coordsQuality. The scale is stored in the static
     * ChannelUtils.strokeScale. Color.parseColor throws on a string it cannot parse.
     */
    public final void setDrawColor(int inStrokeScale, String color) {
        // set the imageView with selected color
        ColorDrawable drawable = new ColorDrawable(Color.parseColor(color));

        drawColor = color;

        // translucent yellow paint used for highlighting
        int shapeQuality = coordsQuality;
        Paint paint = new Paint();
        paint.setARGB(60, 255, 255, 0);
        Paint.Style style = Paint.Style.FILL;
        paint.setStyle(style);
        paint.setStrokeWidth(shapeQuality * 2);
        shapePaint = paint;
        coordsOwnerId = color;

        // paint in the selected color, scaled by the stroke scale
        int penQuality = coordsQuality;
        ChannelUtils.strokeScale = inStrokeScale;
        Paint pen = new Paint();
        pen.setColor(Color.parseColor(color));
        pen.setStyle(style);
        pen.setStrokeWidth(ChannelUtils.strokeScale * penQuality);
        penPaint = pen;
        // bitmapPaint is reset to a plain Paint on every call.
        bitmapPaint = new Paint();

        // set the color drawable into imageView
        selectedColor.setImageDrawable(drawable);
    }

    /**
     * Returns the icon color for the toolbars and the audio toggle: the base action bar button
     * color, blended with the configured nav foreground color when the config reports a next-gen
     * version.
     */
    public final int getActionButtonColor() {
        String navFgColor = (configInfo = EventScribeApplication.getConfigInfo())
                .getNavFgColor();

        int initialColor = getColor(R.color.ios_actionbar_button);
        if ((configInfo = EventScribeApplication.getConfigInfo())
                .hasNextGenVersion()) {
            return ColorUtils.blendColors(initialColor, navFgColor);
        } else {
            return initialColor;
        }

    }

    /**
     * Finds the notes row for one slide of this presentation. The query matches client, event and
     * speaker id (including -1), plus notesU, which is "1" for the updated-slides layout and "0"
     * otherwise. When no row exists, an empty one with the same keys is created and persisted
     * before it is returned. If a SQL call throws, ExecutorHolder.shutdown runs and the method
     * returns what it had, which is null if the query itself failed.
     */
    public final NotesData loadOrCreateNotes(int currentSlideIndex, int selectedSpeakerId) {
        QueryBuilder<NotesData, ?> queryBuilder = notesDao.queryBuilder();
        NotesData notes = null;
        try {
            Where<NotesData, ?> where = queryBuilder.where();
            where.eq("notesPresentationID", presentation.getId())
                    .and()
                    .eq("notesSlideNumber", "" + currentSlideIndex)
                    .and()
                    .eq("appClientID", EventScribeApplication.getAccountDetails()
                            .getAppClientID())
                    .and()
                    .eq("appEventID", EventScribeApplication.getAccountDetails()
                            .getAppEventID())
                    .and()
                    .eq("notesSpeakerID", selectedSpeakerId);

            if (useAltLayout) {
                where.and()
                        .eq("notesU", "1");
            } else {
                where.and()
                        .eq("notesU", "0");
            }

            notes = (NotesData) notesDao.queryForFirst(queryBuilder.prepare());

            if (notes == null) {
                notes = new NotesData();
                notes.setNotesPresentationID(presentation.getId());
                notes.setNotesSlideNumber("" + currentSlideIndex);
                notes.setPresenterID(Integer.toString(selectedSpeakerId));
                notes.setAppClientID(EventScribeApplication.getAccountDetails()
                        .getAppClientID());
                notes.setAppEventID(EventScribeApplication.getAccountDetails()
                        .getAppEventID());
                notes.setNotesText("");
                if (useAltLayout) {
                    notes.setNotesU("1");
                } else {
                    notes.setNotesU("0");
                }

                notesDao.create(notes);
            }
        } catch (SQLException e) {
            ExecutorHolder.shutdown();
        }

        return notes;

    }

    /**
     * Hides keyboard
     */
    public final void hideKeyboard() {
        // Clears softInputShown so the next enterNoteMode opens the keyboard again; noteEditor
        // must be bound, since its window token is used.
        softInputShown = false;
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(noteEditor.getWindowToken(), 0);
    }

    /**
     * Hides audio image, stops audio
     */
    public final void pauseAudio() {
        // Clears both flags, so goToSlide will not restart audio until playAudio runs. The
        // AudioStopEvent is posted on the bus, and the button then shows the play icon tinted with
        // the action button color.
        audioEnabled = false;
        audioPlaying = false;

        AudioStopEvent event = new AudioStopEvent();
        EventBus.getDefault()
                .post(event);

        audioToggle.setImageBitmap(audioPlayBitmap);
        DrawableCompat.setTint(audioToggle.getDrawable()
                .mutate(), getActionButtonColor());
    }

    /**
     * With a speaker selected, reaching or passing that speaker's last slide finishes the activity
     * and shows the end-of-deck message. goToSlide then ignores the out-of-range number: on slide
     * 8 of 8 it receives 9 and returns at once.
     */
    public void nextSlide(View view) {
        int currentSlide = currentSlideIndex;

        if (selectedSpeakerId != -1) {
            if (currentSlide >= presentation.getSlidesCount(useAltLayout, selectedSpeakerId)) {
                finish();
                com.bumptech.glide.e_2.v(this, "You've reached the end of this speakers' slides. Please select a new slide deck");
                finish();
            }
        }

        goToSlide(currentSlideIndex + 1);
    }

    /**
     * Shows audio image, starts audio
     */
    public final void playAudio() {
        // Sets both flags and posts a SlideIndexEvent with the 1-based slide number, unlike the
        // zero-based index goToSlide posts. The button then switches to the pause icon.
        audioEnabled = true;
        audioPlaying = true;
        EventBus dispatcher = EventBus.getDefault();
        SlideIndexEvent event = new SlideIndexEvent(2);
        event.c = currentSlideIndex;
        dispatcher.post(event);

        audioToggle.setImageBitmap(audioPauseBitmap);
        DrawableCompat.setTint(audioToggle.getDrawable()
                .mutate(), getActionButtonColor());
    }

    /**
     * Changes footer and tool bar according to mode
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button's tag is compared with the localized navigate, draw, highlight and
        // notes strings, the same strings used as keys of the footer options map, so the tags must
        // carry exactly those strings.
        String text = (String) group.findViewById(checkedId).getTag();

        String navigateValue = getString(R.string.navigate);
        String drawValue = getString(R.string.draw);
        String highlightValue = getString(R.string.highlight);
        String notesValue = getString(R.string.notes);

        // Leaving note mode copies the editor text into the current slide's notes object in
        // memory; nothing is written to notesDao here.
        if (isHighlighting) {
            slideHolders.get(currentSlideIndex).notes.setNotesText(noteEditor.getText()
                    .toString());
        }

        if (text.equals(navigateValue)) {
            enterNavigateMode();
        } else if (text.equals(drawValue)) {
            enterDrawMode();
        } else if (text.equals(highlightValue)) {
            enterHighlightMode();
        } else if (text.equals(notesValue)) {
            // Navigate mode runs first because it clears isHighlighting, so enterNoteMode then
            // loads the slide's stored text. It also leaves paging on, and note mode keeps that.
            enterNavigateMode();
            enterNoteMode();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Extras are read and the presentation is loaded before super.onCreate, so the landscape
        // request for portrait-image decks is made before the base activity sets up.
        useAltLayout = getIntent().getBooleanExtra("updatedSlides", false);
        selectedSpeakerId = getIntent().getIntExtra("selectedSpeakerIDExtra", -1);
        slideVersion = getIntent().getIntExtra("slideVersionExtra", -1);
        optionMode = getIntent().getIntExtra("optionExtra", NO_OPTION);

        // The start event goes out only on a fresh launch. After a configuration change, the saved
        // audio toggle state is restored instead, defaulting to off.
        if (savedInstanceState == null) {
            EventBus.getDefault()
                    .post(new SlideShowStartEvent(useAltLayout, selectedSpeakerId));
        } else {
            audioEnabled = savedInstanceState.getBoolean("isAudioPlayingState", false);
        }

        // get presentation
        PresentationRepository pm = new PresentationRepository(this.getApplicationContext(), this.getConference());
        String schedulePresentationId = getIntent().getStringExtra("presentationID");
        // The presentation is looked up by the "presentationID" extra, and the rest of the
        // activity assumes the lookup found one.
        presentation = pm.getPresentation(schedulePresentationId);

        if (presentation.isPortraitImage()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_show);

        boolean userHasCorrectUnlockCode = presentation.userHasCorrectUnlockCode();
        // With access and the unlock code, audio autoplays only if the audio unlock code is also
        // correct, the account has autoplay on and the toggle is on. Without access, the selected
        // speaker's deck is cut to one slide and the insufficient-access toast is posted.
        // requireNonNull throws if speaker data exists but none matches the selected speaker.
        if (AccessChecker.hasAccess(presentation) && userHasCorrectUnlockCode) {
            if (AccessChecker.hasAccess(presentation) && presentation.userHasCorrectAudioUnlockCode()) {
                audioPlaying = EventScribeApplication.getAccountDetails()
                        .isAutoPlayAudio() && audioEnabled;
            }
        } else {
            if (presentation.getPresentationData()
                    .getSlideSpeakerData() != null) {
                SlideSpeakerData speakerData = presentation.getPresentationData()
                        .getSlideSpeakerDataForSpeaker(selectedSpeakerId);
                Objects.requireNonNull(speakerData);
                speakerData.setSlideCount(1);
            }

            ToastEvent event = new ToastEvent(2500L,
                    (configInfo = EventScribeApplication.getConfigInfo())
                            .getInsuffienctAccessMessage(this.getResources()),
                    (configInfo = EventScribeApplication.getConfigInfo())
                            .getNavBgColor(),
                    (configInfo = EventScribeApplication.getConfigInfo())
                            .getNavFgColor());
            EventBus.getDefault()
                    .post(event);
        }

        // Must be set before any slide notes are loaded. slideHolders is then sized from the
        // deck's slide count, as an initial capacity only.
        notesDao = getDatabaseHelper().daoFor(NotesData.class);

        int slidesCount = presentation.getSlidesCount(useAltLayout, selectedSpeakerId);
        slideHolders = new SparseArray<>(slidesCount);

        // color of the pen drawn on the slide and set on buttons
        drawColor = "#ff0000";

        // restore mode after screen orientation changes
        if (savedInstanceState != null) {
            // Keys pair with onSaveInstanceState: "highlighting" restores isLocked and
            // "noteTaking" restores isHighlighting, so a renamed key on either side breaks the
            // restore.
            currentSlideIndex = savedInstanceState.getInt("curSlideIndex");
            pendingRedraw = savedInstanceState.getBoolean("drawing");
            isLocked = savedInstanceState.getBoolean("highlighting");
            navigating = savedInstanceState.getBoolean("navigating");
            isHighlighting = savedInstanceState.getBoolean("noteTaking");
            eraseMode = savedInstanceState.getBoolean("erasing");
            drawColor = savedInstanceState.getString("drawColor");
        } else if (optionMode == 1) {
            // optionMode 1 opens the viewer in note mode on a fresh launch.
            isHighlighting = true;
        }

        // GENERAL
        ViewGroup headerLayout = findViewById(R.id.slide_show_header);

        int iconColor = getActionButtonColor();

        String navBgColor = (configInfo = EventScribeApplication.getConfigInfo())
                .getNavBgColor();
        int initialColor = getColor(R.color.actionbar_background);
        int color = (configInfo = EventScribeApplication.getConfigInfo())
                .hasNextGenVersion() ? ColorUtils.blendColors(initialColor, navBgColor) : initialColor;
        // The header gets the action button color for its icons and text. Its background is the
        // action bar color, blended with the nav background color for next-gen configs.
        tintToolbar(headerLayout, iconColor, color);

        // get stuff from layout
        noteEditor = findViewById(R.id.slide_notes);

        slidePager = findViewById(R.id.slide_pager);
        // Swiping is allowed only with access and the unlock code; later, the mode methods switch
        // it again through applySlideTouchMode.
        if (AccessChecker.hasAccess(presentation) && presentation.userHasCorrectUnlockCode()) {
            slidePager.pagingEnabled = true;
        } else {
            slidePager.pagingEnabled = false;
        }
        slidePager.addOnPageChangeListener(pageChangeListener);
        SlidePagerAdapter adapter = new SlidePagerAdapter(this, presentation);
        slidePager.setAdapter(adapter);
        // Keeps slideCount pages (3 by default) built on each side of the current one; onLowMemory
        // lowers this to 1.
        slidePager.setOffscreenPageLimit(slideCount);
        // No page transformer: the deck's own (an R8-merged role) is not in these sources, so pages slide as ViewPager draws them.
        // A drag past the last slide of the selected speaker's deck ends the slide show, as the next arrow does.
        slidePager.dragListener = () -> nextSlide(slidePager);

        /* HEADER
         * Bookmark & Draw
         * */

        pencilButton = findViewById(R.id.slide_select);
        // penButton is bound to the share view, so the config's sharing suppression hides it.
        penButton = findViewById(R.id.slide_share);

        navMenuButton = findViewById(R.id.nav_menu);
        if (EventScribeApplication.getConfigInfo()
                .supressSharing()) {
            penButton.setVisibility(View.GONE);
        }

        if (navMenuButton != null) {
            navMenuButton.setOnClickListener(new SlideToolbarClickListener(this, 3));
        }

        slideCounter = (findViewById(R.id.txt_slide_counter));
        dismisser = findViewById(R.id.dismisser);

        noteEditor.setScroller(new Scroller(getApplicationContext()));
        noteEditor.setVerticalScrollBarEnabled(true);
        noteEditor.setMovementMethod(new ScrollingMovementMethod());

        // no slides to count
        if (presentation.getSlidesCount(useAltLayout, selectedSpeakerId) == 0) {
            // An empty deck shows the no-slides label in place of the counter.
            slideCounter.setText(R.string.no_slides_button);
        }

        // Tools: Navigate / Draw / Notes
        Map<String, String> optionMap = new LinkedHashMap<>(4);

        // LinkedHashMap keeps insertion order, so the footer lists navigate, draw, notes. Navigate
        // and draw are offered only when the deck has slides, notes always, and highlight never
        // appears as an option.
        if (presentation.getSlidesCount(useAltLayout, selectedSpeakerId) > 0) {
            optionMap.put(getString(R.string.navigate), getString(R.string.navigate));
            optionMap.put(getString(R.string.draw), getString(R.string.draw));
        }
        optionMap.put(getString(R.string.notes), getString(R.string.notes));

        String selectedKey;

        // The preselected option follows the restored mode flags: highlight first, then draw, then
        // notes, then navigate.
        if (isLocked) {
            selectedKey = getString(R.string.highlight);
        } else if (pendingRedraw) {
            selectedKey = getString(R.string.draw);
        } else if (isHighlighting) {
            selectedKey = getString(R.string.notes);
        } else {
            selectedKey = getString(R.string.navigate);
        }

        FilterConfig filterData = new FilterConfig(this);
        filterData.styleId = (configInfo = EventScribeApplication.getConfigInfo())
                .getHomeScreenVersion();
        filterData.setPrimaryColor((configInfo = EventScribeApplication.getConfigInfo())
                .getNavFgColor());
        filterData.setSecondaryColor((configInfo = EventScribeApplication.getConfigInfo())
                .getNavBgColor());
        filterData.checkedListener = this;
        filterData.layoutResId = R.layout.slide_tools_footer;
        filterData.buttonLayoutResId = R.layout.slide_tools_footer_radio_button;
        filterData.container = (ViewGroup) findViewById(R.id.slide_show_layout);
        filterData.options = optionMap;
        filterData.selectedKey = selectedKey;

        // In landscape the footer is anchored to the slide view group, in portrait to the next
        // arrow.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            filterData.footerView = findViewById(R.id.slide_view_group);
        } else {
            filterData.footerView = findViewById(R.id.slide_next);
        }

        FilterFooterInflater helper = new FilterFooterInflater(filterData);
        // attachFooter builds the option buttons from filterData, and this activity receives their
        // checked-change callbacks.
        helper.attachFooter();

        /*
         * FOOTER
         * swipe for slides or next/prev button
         * */

        RelativeLayout footerLayout = findViewById(R.id.filter_footer);

        iconColor = getActionButtonColor();

        navBgColor = (configInfo = EventScribeApplication.getConfigInfo())
                .getNavBgColor();
        initialColor = getColor(R.color.actionbar_background);
        color = (configInfo = EventScribeApplication.getConfigInfo())
                .hasNextGenVersion() ? ColorUtils.blendColors(initialColor, navBgColor) : initialColor;
        // The footer, now inflated into the layout, is tinted the same way as the header.
        tintToolbar(footerLayout, iconColor, color);

        nextButton = findViewById(R.id.slide_next);
        previousButton = findViewById(R.id.slide_previous);

        /*
         *
         * MORE COLORS POPUP
         *
         * */
        // Initialize views
        drawBar = findViewById(R.id.drawbar);
        moreColorsLayout = findViewById(R.id.moreColorsLayout);
        selectedColor = findViewById(R.id.selectedColor);
        colorPickerImage = findViewById(R.id.colorPickerImage);

        // drawing tools
        drawPen = findViewById(R.id.drawPen);
        drawPencil = findViewById(R.id.drawPencil);
        drawMarker = findViewById(R.id.drawMarker);
        drawEraser = findViewById(R.id.drawEraser);

        //CLICK LISTENERS
        drawPen.setOnClickListener(new SlideToolbarClickListener(this, 4));
        // Each tool gets a SlideToolbarClickListener with its own mode number: 4, 5 and 6 for pen,
        // pencil and marker, and 1 for the eraser. The eraser also has a long-click listener.
        drawPencil.setOnClickListener(new SlideToolbarClickListener(this, 5));
        drawMarker.setOnClickListener(new SlideToolbarClickListener(this, 6));

        drawEraser.setOnClickListener(new SlideToolbarClickListener(this, 1));
        drawEraser.setOnLongClickListener(new EraserLongClickListener(this));

        // eraserButton is bound to the bookmark view, and updateBookmarkIcon and toggleBookmark
        // tint it.
        eraserButton = findViewById(R.id.slide_bookmark);
        // AUDIO PAUSE/PLAY BUTTON
        audioToggle = findViewById(R.id.audio_toggle);
        arsIcon = findViewById(R.id.ars_iv);

        // The ARS icon shows only when the config has an audience response system, d_2.y returns
        // true for the presentation's buttons string, and that comma-separated list has an entry
        // exactly equal to "80". "12,80,5" shows it; "180" and "12, 80" do not.
        boolean hasArs = false;
        if ((configInfo = EventScribeApplication.getConfigInfo())
                .hasAudienceResponseSystem() && com.bumptech.glide.d_2.y(presentation.getButtons())) {
            String[] buttonList = presentation.getButtons()
                    .split(",");

            for (String button : buttonList) {
                if (button.equals("80")) {
                    hasArs = true;
                    break;
                }
            }
        }
        if (!hasArs) {
            arsIcon.setVisibility(View.GONE);
        }

        // The audio toggle appears only with access, the unlock code, the audio unlock code and
        // audio in the deck; every other path hides it.
        if (AccessChecker.hasAccess(presentation) && presentation.userHasCorrectUnlockCode()) {
            if (AccessChecker.hasAccess(presentation) && presentation.userHasCorrectAudioUnlockCode()) {
                if (presentation.hasAudio(useAltLayout, presentation.getPresentationData())) {

                    audioPauseBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.audiopause);
                    audioPlayBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.audioplay);

                    audioToggle.setImageBitmap(audioPlayBitmap);

                } else {
                    audioToggle.setVisibility(View.GONE);
                }
            } else {
                audioToggle.setVisibility(View.GONE);
            }
        } else {
            audioToggle.setVisibility(View.GONE);
        }

        // This first setDrawColor call builds the paints before any drawing mode can run.
        if (useLargeStroke) {
            setDrawColor(1, drawColor);
        } else {
            setDrawColor(3, drawColor);
        }

        // build the slide select list
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        slideSelectList = new ListView(this);
        slideSelectList.setDividerHeight(0);
        slideSelectList.setCacheColorHint(0);
        // Set up the ListView for Slides
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        slideSelectList.setLayoutParams(params);

        // Create a custom SlideAdapter to display the Slides
        slideAdapter = new SlideAdapter(this,
                R.layout.list_slides,
                R.id.list_slide);
        // The adapter starts detached; onResume attaches this activity and onPause detaches it
        // again.
        slideAdapter.activity = null;
        slideAdapter.inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        slideAdapter.presentation = presentation;
        slideAdapter.imageLoader = imageLoaderHelper;
        EventScribeApplication.getAccountDetails();
        slideAdapter.isHandout = useAltLayout;
        slideAdapter.slideType = selectedSpeakerId;
        // Assign adapter to ListView
        slideSelectList.setAdapter(slideAdapter);

        // color options setup
        popupLayout = (LinearLayout) layoutInflater.inflate(R.layout.color_select_popup, null);
        // Each palette color becomes a square cell of color_select_size in the popup grid. A click
        // passes its hex string to SlideMenuClickListener with mode 0, while the preset swatches
        // below use mode 1.
        GridLayout colorPickerLayout = popupLayout.findViewById(R.id.colorGrid);

        for (String hex : paletteColors) {
            int size = (int) getResources().getDimension(R.dimen.color_select_size);
            View cell = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            cell.setLayoutParams(layoutParams);
            cell.setBackgroundColor(Color.parseColor(hex));
            cell.setOnClickListener(new SlideMenuClickListener(this, hex, 0));
            colorPickerLayout.addView(cell);
        }

        // no slides to show
        if (presentation.getSlidesCount(useAltLayout, selectedSpeakerId) == 0) {
            // With no slides, the share button is forced visible, while slide select, bookmark and
            // both arrows are removed.
            penButton.setVisibility(View.VISIBLE);
            pencilButton.setVisibility(View.GONE);
            eraserButton.setColorFilter(getColor(R.color.white));
            eraserButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            previousButton.setVisibility(View.GONE);
        }

        selectedColor.setOnClickListener(new SlideToolbarClickListener(this, 0));

        colorPickerImage.setOnClickListener(new SlideToolbarClickListener(this, 2));

        // generate colorPallete for more colors
        for (String hex : colorPresets) {
            CircleImageView colorChooserView = new CircleImageView(this);

            int size = (int) getResources().getDimension(R.dimen.footer_iv);
            int color1 = Color.parseColor(hex);
            ColorDrawable drawable = new ColorDrawable(color1);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            // Each preset becomes a circular swatch with a 2-pixel gray border and an 8-pixel
            // right and bottom margin.
            layoutParams.setMargins(0, 0, 8, 8);
            colorChooserView.setImageDrawable(drawable);
            colorChooserView.setLayoutParams(layoutParams);
            colorChooserView.setBorderWidth(2);
            colorChooserView.setBorderColor(Color.GRAY);
            colorChooserView.setOnClickListener(new SlideMenuClickListener(this, hex, 1));

            moreColorsLayout.addView(colorChooserView);
        }
    }

    @Override
    public final void onDestroy() {
        // The audio stop event goes out only when the activity is finishing, so a recreate on
        // rotation does not stop audio.
        if (isFinishing()) {
            if (presentation.hasAudio(useAltLayout, presentation.getPresentationData())) {
                AudioStopEvent event = new AudioStopEvent();
                EventBus.getDefault()
                        .post(event);
            }
        }

        super.onDestroy();

        // free up memory for the slide images
        SlideHolder holder;
        // Image tasks are cancelled and page images released before the holder map is dropped.
        // Any later access to slideHolders in this instance would fail.
        for (int index = 0; index < slideHolders.size(); index++) {
            // Each holder's image task is cancelled and its page view released, and the references
            // to the view and its drawing canvas are dropped.
            if ((holder = slideHolders.get(index)) != null) {
                holder.imageTask.cancel();

                SlideHolder.release(holder.view);
                holder.view = null;
                holder.canvas = null;
            }
        }
        slideHolders = null;

        // The conference event download is then started through AppNavigator, with this activity
        // as its context.
        AppNavigator.downloadConferenceEvent(this, getConference());
    }

    @Subscribe
    public void onEvent(SlideRefreshEvent slideRefreshEvent) {
        // A plain @Subscribe runs on the thread that posted the event, so the refresh work is
        // handed to runOnUiThread.
        this.runOnUiThread(new io.getstream.chat.android.ui.feature.messages.list.TaskRunnable(this, 7));
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();

        // force only one slide to be cached
        slidePager.setOffscreenPageLimit(1);

        // purge the cache immediately
        FileUtils.clearCache();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Writes the current slide's changed notes and gives its drawn coords to
        // SaveSlideNotesTask. It then clears the adapter's activity reference until onResume sets
        // it again.
        saveNotes();
        submitSlideView(currentSlideIndex);
        slideAdapter.activity = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        slideAdapter.activity = this;
        // Realigns the pager with currentSlideIndex, which onCreate may have restored from saved
        // state.
        slidePager.setCurrentItem(currentSlideIndex - 1);

        // For portrait-image decks the arrow bitmaps are rotated 90 degrees and re-anchored: next
        // moves to the left edge above the footer, and previous sits below the header, and both
        // lose vertical centering. Each resume decodes and rotates new bitmaps.
        if (presentation.isPortraitImage()) {
            Matrix matrix = new Matrix();

            nextButton.setScaleType(ImageView.ScaleType.MATRIX);
            previousButton.setScaleType(ImageView.ScaleType.MATRIX);

            matrix.postRotate(90f);

            Bitmap next = BitmapFactory.decodeResource(getResources(), R.drawable.next_arrow);
            Bitmap prev = BitmapFactory.decodeResource(getResources(), R.drawable.prev_arrow);

            Bitmap rotate = Bitmap.createBitmap(next, 0, 0, next.getWidth(), next.getHeight(), matrix, true);
            Bitmap prevRotate = Bitmap.createBitmap(prev, 0, 0, prev.getWidth(), prev.getHeight(), matrix, true);

            nextButton.setImageBitmap(rotate);
            previousButton.setImageBitmap(prevRotate);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ABOVE, R.id.filter_footer);
            nextButton.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) previousButton.getLayoutParams();
            params1.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            params1.addRule(RelativeLayout.BELOW, R.id.slide_show_header);
            previousButton.setLayoutParams(params1);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the reads in onCreate. They hold the mode flags, the 1-based
        // slide, the audio toggle and the draw color.
        outState.putBoolean("drawing", pendingRedraw);
        outState.putBoolean("highlighting", isLocked);
        outState.putBoolean("navigating", navigating);
        outState.putBoolean("noteTaking", isHighlighting);
        outState.putBoolean("erasing", eraseMode);
        outState.putInt("curSlideIndex", currentSlideIndex);
        outState.putBoolean("isAudioPlayingState", audioEnabled);
        outState.putString("drawColor", drawColor);
    }

    public final void saveNotes() {
        // Writes only when the editor text differs from the stored text of the current slide. The
        // row is stamped with slideVersion, passed to syncSlideNotes and then updated through
        // notesDao; a SQL failure is only printed. A slide without a holder is skipped.
        SlideHolder holder = slideHolders.get(currentSlideIndex);
        if (holder != null) {
            NotesData notes = holder.notes;

            if (!noteEditor.getText()
                    .toString()
                    .equals(notes.getNotesText())) {
                notes.setNotesText(noteEditor.getText()
                        .toString());
                notes.setVersion(Integer.toString(slideVersion));

                syncSlideNotes(notes);
                try {
                    notesDao.update(notes);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On slide 1 this asks for slide 0, which goToSlide ignores.
     */
    public void previousSlide(View view) {
        goToSlide(currentSlideIndex - 1);
    }

    public final synchronized void submitSlideView(int slideNumber) {
        // Synchronized on the activity. The slide's coords are copied into a new list, so the task
        // works on a snapshot while drawing goes on; slides without a holder or coords are
        // skipped.
        final SlideHolder holder = slideHolders.get(slideNumber);
        if (holder != null) {
            if (holder.coords != null) {
                SaveSlideNotesTask saveSlideNotesTask = new SaveSlideNotesTask(this,
                        new ArrayList<>(holder.coords),
                        holder.notes);
                saveSlideNotesTask.execute();
            }
        }
    }

    /**
     * Enables drawing mode
     */
    public final void enterDrawMode() {
        // Of the mode flags, only pendingRedraw is set. Touches go to the drawing listener through
        // applySlideTouchMode, the keyboard and note editor are hidden, and the paints are rebuilt
        // from drawColor. In landscape the slide image is fitted to center.
        drawBar.setVisibility(View.VISIBLE);
        isLocked = false;
        pendingRedraw = true;
        isHighlighting = false;
        eraseMode = false;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            slideHolders.get(currentSlideIndex).imageTask.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        navigating = false;
        applySlideTouchMode(slideHolders.get(currentSlideIndex).imageTask);
        hideKeyboard();
        noteEditor.setVisibility(View.GONE);

        if (useLargeStroke) {
            setDrawColor(1, drawColor);
        } else {
            setDrawColor(3, drawColor);
        }

    }

    /**
     * Enables eraser mode
     */
    public final void enterEraseMode() {
        // Same steps as draw mode, except that eraseMode is the flag set and the paints are left
        // unchanged.
        drawBar.setVisibility(View.VISIBLE);
        isLocked = false;
        pendingRedraw = false;
        isHighlighting = false;
        eraseMode = true;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            slideHolders.get(currentSlideIndex).imageTask.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        navigating = false;
        applySlideTouchMode(slideHolders.get(currentSlideIndex).imageTask);
        hideKeyboard();
        noteEditor.setVisibility(View.GONE);
    }

    /**
     * Handles the drop down list for slide selection.
     */
    public void showSlideSelect(View view) {
        LinearLayout parentLayout = findViewById(R.id.slide_view_group);
        // A new popup wraps the same slideSelectList on each call and is shown at the left of the
        // pager at full height. The dismisser overlay is shown and raised first.
        popupWindow = new PopupWindow(slideSelectList);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

        dismisser.setVisibility(View.VISIBLE);
        dismisser.bringToFront();

        popupWindow.showAtLocation(slidePager, Gravity.LEFT, 0, 0);
    }

    /**
     * Enables highlight mode
     */
    public final void enterHighlightMode() {
        // Highlight mode is the isLocked flag; unlike draw and erase, it leaves drawBar as it is.
        isLocked = true;
        pendingRedraw = false;
        isHighlighting = false;
        eraseMode = false;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            slideHolders.get(currentSlideIndex).imageTask.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        navigating = false;
        applySlideTouchMode(slideHolders.get(currentSlideIndex).imageTask);
        hideKeyboard();
        noteEditor.setVisibility(View.GONE);
    }

    /**
     * Listener for when the audio pause/play is clicked.
     */
    public void toggleAudio(View view) {
        // The toggle follows audioEnabled, not audioPlaying, so it acts on the state saved across
        // rotations.
        if (audioEnabled) {
            pauseAudio();
        } else {
            playAudio();
        }
    }

    public void toggleBookmark(View view) {
        // Taps within 1000 ms of the last accepted one are dropped: a tap accepted at 5000 ms is
        // followed by one ignored at 5600 ms and one accepted at 6100 ms. Only accepted taps move
        // lastClickTime.
        if ((SystemClock.elapsedRealtime() - lastClickTime) < clickDebounceMs) {
            return;
        }
        NotesData notes = slideHolders.get(currentSlideIndex).notes;

        // The bookmark is stored as "0" or "1" on the current slide's notes, and the button tint
        // flips to match. The row is then stamped with slideVersion and synced; this path does not
        // call notesDao.update.
        if (com.bumptech.glide.d_2.x(notes.getNotesBookmark())) {
            notes.setNotesBookmark("0");
            eraserButton.setColorFilter(getColor(R.color.white));
        } else {
            notes.setNotesBookmark("1");
            eraserButton.setColorFilter(getColor(R.color.yellow_es));
        }

        notes.setVersion(Integer.toString(slideVersion));
        syncSlideNotes(notes);
        lastClickTime = SystemClock.elapsedRealtime();
    }

    /**
     * Paints the selected draw tool as active.
     */
    public final void selectDrawTool(ImageView selectedView, int darkResId) {

        // All four tool icons are reset to inactive first, so only the chosen one shows its active
        // image.
        drawPen.setImageResource(R.drawable.ic_pen_inactive);
        drawPencil.setImageResource(R.drawable.ic_pencil_inactive);
        drawEraser.setImageResource(R.drawable.ic_eraser_inactive);
        drawMarker.setImageResource(R.drawable.ic_highlighter_inactive);

        drawBar.setVisibility(View.VISIBLE);

        selectedView.setImageResource(darkResId);
    }

    /**
     * Puts view into paging mode
     */
    public final void enterNavigateMode() {
        // Hides the draw bar, keyboard and note editor, and through applySlideTouchMode turns
        // paging and the image's drag and zoom back on.
        drawBar.setVisibility(View.GONE);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            slideHolders.get(currentSlideIndex).imageTask.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        navigating = true;
        pendingRedraw = false;
        isLocked = false;
        isHighlighting = false;
        applySlideTouchMode(slideHolders.get(currentSlideIndex).imageTask);
        hideKeyboard();
        noteEditor.setVisibility(View.GONE);
    }

    /**
     * Enables note-taking mode
     */
    public final void enterNoteMode() {
        drawBar.setVisibility(View.GONE);
        navigating = false;
        // Runs while isHighlighting still has its old value. Coming from the notes option, every
        // mode flag is false here, so nothing changes and the paging enabled by enterNavigateMode
        // stays on.
        applySlideTouchMode(slideHolders.get(currentSlideIndex).imageTask);
        // In landscape the image is center-cropped instead of fitted.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            slideHolders.get(currentSlideIndex).imageTask.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        noteEditor.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) noteEditor.getLayoutParams();
        // With no slides the editor takes the full height; otherwise it gets a layout weight of 7.
        // The next arrow is then given a rule that aligns it with the editor's left edge.
        if (presentation.getSlidesCount(useAltLayout, selectedSpeakerId) == 0) {
            // fill up the entire view
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            params.weight = 7.0f;
        }
        noteEditor.setLayoutParams(params);
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
        buttonParams.addRule(RelativeLayout.ALIGN_LEFT, noteEditor.getId());

        //show the soft input
        if (!softInputShown) {
            // The SHOW_FORCED toggle is guarded by softInputShown, so a second entry does not
            // close the keyboard. When the editor takes focus, the window is also told to keep the
            // keyboard visible.
            softInputShown = true;
            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            if (noteEditor.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }

        // Stored text is loaded only when coming from another mode, so re-entering note mode keeps
        // unsaved edits in the editor.
        if (!isHighlighting) {
            loadNotesText();
        }
        isHighlighting = true;
        isLocked = false;
        pendingRedraw = false;
        eraseMode = false;
    }

    /**
     * Gets speaker notes and displays them on the screen.
     */
    public final void loadNotesText() {
        // Cleared first, so a slide whose notes text is null shows an empty editor rather than the
        // previous slide's text; the current slide's holder must exist.
        noteEditor.setText("");

        NotesData notes = slideHolders.get(currentSlideIndex).notes;
        if (notes.getNotesText() != null) {
            noteEditor.setText(notes.getNotesText());
        }
    }

    /**
     * Enables or disables touch events based on the current mode.
     */
    public final void applySlideTouchMode(ImageTask imageTask) {
        // Draw or erase wins first, then highlight, then navigate or notes; if no flag is set, the
        // image task keeps its previous settings. Without access or the unlock code, paging and
        // all image touch handling are off whatever the mode.
        if (AccessChecker.hasAccess(presentation) && presentation.userHasCorrectUnlockCode()) {
            if (pendingRedraw || eraseMode) {
                slidePager.pagingEnabled = false;
                imageTask.touchListener = rectTouchListener;
                imageTask.draggable = false;
                imageTask.scalable = false;
            } else if (isLocked) {
                slidePager.pagingEnabled = false;
                imageTask.touchListener = penTouchListener;
                imageTask.draggable = false;
                imageTask.scalable = false;
            } else if (navigating || isHighlighting) {
                slidePager.pagingEnabled = true;
                imageTask.touchListener = null;
                imageTask.draggable = true;
                imageTask.scalable = true;
            }
        } else {
            slidePager.pagingEnabled = false;
            imageTask.touchListener = null;
            imageTask.draggable = false;
            imageTask.scalable = false;
        }
    }

    /**
     * Sets the UI state based on which mode should be active.
     */
    public final void restoreMode() {
        // The order matches the preselected footer option in onCreate, with erase checked after
        // notes; with no flag set it falls back to navigate mode.
        if (isLocked) {
            enterHighlightMode();
        } else if (pendingRedraw) {
            enterDrawMode();
        } else if (isHighlighting) {
            enterNoteMode();
        } else if (eraseMode) {
            enterEraseMode();
        } else {
            enterNavigateMode();
        }
    }

    @Subscribe
    public void onEvent(final SlideDetailEvent event) {
        // Hands the event to the UI thread inside a DispatchRunnable, as the refresh handler does.
        this.runOnUiThread(new DispatchRunnable(28, this, event));
    }

}
