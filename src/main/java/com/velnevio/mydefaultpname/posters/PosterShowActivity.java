/*
 * Shows one poster full-screen: the PosterData passed in the intent is drawn in a zoomable WebView
 * as HTML wrapping the local poster image file, with a footer of navigate and notes tabs, a
 * bookmark button, and optional caption and audio toggles. onCreate builds the views and, on a
 * fresh launch with audio, posts AudioStartEvent. onResume refreshes the row from the database and
 * reloads the image. onPause saves edited notes, queues SyncData rows for upload and writes the
 * poster back. Audio is driven only through EventBus events, and player events come back through
 * subscribed handlers that switch to the UI thread.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.model.ItemList;
import app.navigation.AppNavigator;
import app.webview2.FileNames;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;

import app.database.EventDatabaseHelper;
import events.AudioErrorEvent;
import events.AudioPauseEvent;
import events.AudioPlayEvent;
import events.AudioPlayingEvent;
import events.AudioStartEvent;
import events.AudioStopEvent;
import colors.ColorUtils;
import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import filter.FilterConfig;
import filter.FilterFooterInflater;
import graphics.DrawableTinter;
import androidx.core.content.res.ResourcesCompat;
import app.storage.FileUtils;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

public class PosterShowActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Taken from the intent extra in onCreate; every other method dereferences it without a null
     * check.
     */
    public PosterData posterData = null;
    public Dao posterDao = null;
    /**
     * Set in onPause when the notes differ from originalNotes and reset to false in onResume; when
     * true, onPause queues a second, full PosterData sync row.
     */
    public boolean notesChanged = false;
    public boolean isActive = true;
    /**
     * Notes as loaded in onCreate, with null turned into empty text so the equals check in onPause
     * never runs on null.
     */
    public String originalNotes = null;
    /**
     * 1 means the navigate tab and 2 the notes tab; it is saved across recreation under the key
     * toolState.
     */
    public int toolState = 1;
    public WebView webView = null;
    public ImageView bookmarkIcon = null;
    public ImageView bookmarkButton = null;
    public EditText notesEditText = null;
    public Bitmap audioPauseBitmap = null;
    public Bitmap audioPlayBitmap = null; 
    public ImageView ccToggle = null;
    public ImageView audioToggle = null;
    public CardView subTitleCardView = null;
    public TextView subTitleTextView = null;
    public boolean audioLoadState = false;
    /**
     * Decides which bitmap onResume shows and whether toggleAudio posts pause or play; restored
     * from the saved state after recreation.
     */
    public boolean audioIsPlaying = false;
    /**
     * Shared handler for the bookmark button; selector 0 chooses its action, while the captions
     * toggle gets its own instance with selector 1.
     */
    public final PosterShowClickListener toolClickListener = new PosterShowClickListener(this, 0);
    
    @Override
    public final void setupViews() {

        // Only the conference action bar menu is set up here; the views themselves are found in
        // onCreate.
        conferenceMenu = com.bumptech.glide.c_2.createActionBarType(14, getConference());
    }

    /**
     * Returns the theme's action bar button color. When the config has a next-gen version, it
     * instead returns ColorUtils.parseColor of the nav foreground hex, with the theme color as the
     * first argument. The config is re-read into configInfo on each call.
     */
    public final int getToolColor() {
        String filterColor = (configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor();
        int toolColor = ContextCompat.getColor(this, R.color.ios_actionbar_button);
        return (configInfo = EventScribeApplication.getConfigInfo()).hasNextGenVersion() ? ColorUtils.parseColor(toolColor, filterColor) : toolColor;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // keep the screen ON for this activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.poster_show_new);
        
        // Must run before any posterData access below; a missing extra would leave it null and the
        // notes read would throw.
        posterData = (PosterData) getIntent().getSerializableExtra("posterData");
        posterDao = getDatabaseHelper().daoFor(PosterData.class);
        
        // Setup the poster image
        webView = (WebView)findViewById(R.id.poster);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        bookmarkIcon = (ImageView) findViewById(R.id.bookmark);
        
        subTitleTextView = findViewById(R.id.subTitleTextView);
        subTitleCardView = findViewById(R.id.subTitleCardView);
        subTitleCardView.setVisibility(View.GONE);
        
        notesEditText = (EditText)findViewById(R.id.poster_notes);
        // Cleared before appending, so the field holds exactly the stored notes.
        notesEditText.setText("");
        originalNotes = posterData.getNotes() !=null ? posterData.getNotes() : "";
        if (posterData.getNotes() != null)
        {
            notesEditText.append(posterData.getNotes());
        }

        // LinkedHashMap keeps insertion order, so the footer lists navigate before notes. Each
        // label is also its key, and onCheckedChanged expects the checked button's tag to equal
        // one of these labels.
        Map<String,String> options =  new LinkedHashMap<>(2);
        options.put(getString(R.string.navigate), getString(R.string.navigate));
        options.put(getString(R.string.notes), getString(R.string.notes));

        // toolState is still its initial 1 at this point, so navigate is selected on creation; a
        // saved notes tab is restored further down through gotoNotes.
        String selectedTab = toolState == 2 ? getString(R.string.notes) : getString(R.string.navigate);

        FilterConfig config = new FilterConfig(this);
        config.styleId = (configInfo = EventScribeApplication.getConfigInfo()).getHomeScreenVersion();
        config.setPrimaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
        config.setSecondaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor());
        config.checkedListener = this;
        config.layoutResId = R.layout.poster_footer_tools;
        config.buttonLayoutResId = R.layout.slide_tools_footer_radio_button;
        config.container = (ViewGroup) findViewById(R.id.poster_show_layout);
        config.options = options;
        config.selectedKey = selectedTab;

        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            config.footerView = findViewById(R.id.slide_view_group);
        } else {
            config.footerView = findViewById(R.id.slide_next);
        }
        new FilterFooterInflater(config).attachFooter();

        RelativeLayout posterFooter = (RelativeLayout) findViewById(R.id.filter_footer);
        int navFgColor = getToolColor();
        String navBgHex = (configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor();
        int defaultBgColor = ContextCompat.getColor(this, R.color.actionbar_background);
        // Same rule as getToolColor, applied to the background: the nav background hex is used
        // only with a next-gen version, otherwise the theme action bar background.
        int navBgColor = (configInfo = EventScribeApplication.getConfigInfo()).hasNextGenVersion() ? ColorUtils.parseColor(defaultBgColor, navBgHex) : defaultBgColor;
        // Text children get the foreground color as their text color, and image children get their
        // drawable tinted; mutate keeps that tint from spreading to other views sharing the same
        // drawable state.
        for(int i = 0; i < posterFooter.getChildCount(); i++) {
            View footerChild = posterFooter.getChildAt(i);
            if(footerChild instanceof TextView) {
                ((TextView) footerChild).setTextColor(navFgColor);
            } else if(footerChild instanceof ImageView) {
                DrawableTinter.tint(((ImageView) footerChild).getDrawable().mutate(), navFgColor);
            }
        }
        posterFooter.setBackground(new ColorDrawable(navBgColor));


        bookmarkButton = (ImageView) findViewById(R.id.poster_bookmark);
        audioToggle = (ImageView) findViewById(R.id.audio_toggle);


        bookmarkButton.setOnClickListener(toolClickListener);

        ccToggle = (ImageView) findViewById(R.id.cc_toggle);
        // The captions toggle appears only for posters with captions, and then gets a second
        // PosterShowClickListener with selector 1.
        if(posterData.hasCaptions()) {
            Resources resources = getResources();
            ccToggle.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.image_cc_on, null));
            ccToggle.setVisibility(View.VISIBLE);
            ccToggle.setOnClickListener(new PosterShowClickListener(this, 1));
        } else {
            ccToggle.setVisibility(View.GONE);
        }

        // Play and pause bitmaps are decoded only for posters with audio; INVISIBLE rather than
        // GONE keeps the toggle's footer space when there is none.
        if(posterData.hasAudio()) {
            audioPauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audiopause);
            audioPlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audioplay);
            audioToggle.setVisibility(View.VISIBLE);
        } else {
            audioToggle.setVisibility(View.INVISIBLE);
        }

        // On recreation, audio is not restarted; the notes tab and both audio flags come back from
        // the bundle. Only a fresh launch with audio shows the pause bitmap, posts AudioStartEvent
        // and tints the new drawable, which setImageBitmap has just replaced.
        if(savedInstanceState != null) {
            if(savedInstanceState.getInt("toolState") == 2) {
                gotoNotes(null);
            }
            audioIsPlaying = savedInstanceState.getBoolean("audioIsPlayingState", false);
            audioLoadState = savedInstanceState.getBoolean("audioLoadState", false);
        } else if(posterData.hasAudio()) {
            audioToggle.setImageBitmap(audioPauseBitmap);
            EventBus.getDefault().post(new AudioStartEvent());
            DrawableTinter.tint(audioToggle.getDrawable().mutate(), getToolColor());
        }
    }

    @Subscribe
    public void onEvent(ItemList list) {
        // The list received over EventBus is handed to PosterShowLoadTask, started with an empty
        // String array.
        new PosterShowLoadTask(this, list).execute(new String[0]);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            // Shares the current poster along with the config flag for suppressing the share URL.
            AppNavigator.openShareable(this, new PosterShareable(posterData,
                    (configInfo = EventScribeApplication.getConfigInfo()).suppressShareUrl()));
            return true;
        }
        return super.onOptionsItemSelected(item);
       
    }

    @Override
    public final void onPause() {  
        
        // The field text is always copied into posterData first, so posterDao.update below stores
        // the current text even when it is unchanged.
        posterData.setNotes(notesEditText.getText().toString());
        
        Conference conference = getConference();
        Dao dao = EventDatabaseHelper.getInstance(this).daoFor(SyncData.class);

        // On edited notes, a PosterNotesData row marked unsynced with "0" is inserted and a sync
        // is started for it at once. A failed insert is swallowed, and startSync still receives
        // the syncData object.
        if (!this.originalNotes.equals(posterData.getNotes())) {
            posterData.setNotes(notesEditText.getText().toString());
            notesChanged = true;
            SyncData syncData = new SyncData();
            syncData.setDataId(posterData.getPosterID());
            syncData.setDataType("PosterNotesData");
            syncData.setPostData(posterData.getSyncPostNotesData(EventScribeApplication.getAccountDetails()));
            try {
                syncData.setAppClientID(conference.getClientId());
                syncData.setAppEventID(conference.getEventId());
                syncData.setSynced("0");
                dao.create(syncData);                   
            } catch (SQLException e) {}
            AppNavigator.startSync(getApplicationContext(), syncData, null, null);
        }   
        // When the branch above flagged a change, a second unsynced row of type PosterData with
        // the full post data is stored as well; no sync is started for it here.
        if (notesChanged) {
            SyncData syncData = new SyncData();
            syncData.setDataId(posterData.getPosterID());
            syncData.setDataType("PosterData");
            syncData.setPostData(posterData.getSyncPostData(EventScribeApplication.getAccountDetails()));
            try {
                syncData.setAppClientID(conference.getClientId());
                syncData.setAppEventID(conference.getEventId());
                syncData.setSynced("0");
                dao.create(syncData);
            } catch (SQLException e) {}
        } 
        
        // A background download of the event runs on every pause, whether or not anything changed.
        AppNavigator.downloadEventInBackground(getApplicationContext(), getConference().getEventId());

        // Update the database.
        try {
            // Persists the notes copied above; a failure is only logged.
            posterDao.update(posterData);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        
        // Audio is paused only when the activity is finishing, so rotation or moving to the
        // background leaves playback running.
        if (this.isFinishing() && posterData.hasAudio()) {
            EventBus.getDefault().post(new AudioPauseEvent());
        }
        
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            // Reloads the row so the bookmark and notes values reflect the database before the
            // badge is drawn; notesChanged is then reset so the next pause decides afresh.
            posterDao.refresh(posterData);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        notesChanged = false;

        // Wraps a full-width img in a centered table pointing at the local file for the account's
        // poster quality; the file access enabled in onCreate is needed for this URL to load.
        String abstractHTML = 
                "<html><head></head><body valign=\"center\" height=\"100%\"><table width=\"100%\" height=\"100%\" align=\"center\" valign=\"center\">\n" + 
                "   <tr><td><img width=\"100%\" src=\"file://" + FileUtils.getFile(posterData.getFilenameURL(EventScribeApplication.getAccountDetails(), null,null, EventScribeApplication.getAccountDetails().getPosterQuality(), false)).getAbsolutePath() + '\"' + " ></td></tr></table></body></html>";
        FileNames.loadHtml(webView, abstractHTML, 24);
        if (com.bumptech.glide.d_2.x(posterData.getBookmarked())) {
            bookmarkIcon.setVisibility(View.VISIBLE);
        } else {
            bookmarkIcon.setVisibility(View.GONE);
        }
        
        // The bitmap follows audioIsPlaying, which after recreation holds the value restored in
        // onCreate.
        if (posterData.hasAudio()) {
            if(audioIsPlaying) {
                audioToggle.setImageBitmap(audioPauseBitmap);
            } else {
                audioToggle.setImageBitmap(audioPlayBitmap);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // All three values are read back in onCreate under the same keys.
        outState.putInt("toolState", toolState);
        outState.putBoolean("audioLoadState", audioLoadState);
        outState.putBoolean("audioIsPlayingState", audioIsPlaying);
        super.onSaveInstanceState(outState);
    }

    /**
     * When playing, it shows play, posts AudioPauseEvent and clears the flag; otherwise it shows
     * pause and posts AudioPlayEvent. Each setImageBitmap replaces the drawable, so the tool color
     * tint is applied again after it.
     */
    public void toggleAudio(View view) {
        if (audioIsPlaying) {
            audioToggle.setImageBitmap(audioPlayBitmap);
            EventBus.getDefault().post(new AudioPauseEvent());
            audioIsPlaying = false;
            Drawable image = (audioToggle.getDrawable().mutate());
            DrawableTinter.tint(image, getToolColor());
        } else {
            audioToggle.setImageBitmap(audioPauseBitmap);
            EventBus.getDefault().post(new AudioPlayEvent());
            Drawable image = (audioToggle.getDrawable().mutate());
            DrawableTinter.tint(image, getToolColor());
        }

    }

    public void gotoNav(View btn) {
        // Only hides the notes field; the keyboard is not dismissed here.
        toolState = 1;
        notesEditText.setVisibility(View.GONE);
    }

    /**
     * Called with null from onCreate and onCheckedChanged; btn is not read.
     */
    public void gotoNotes(View btn) {
        toolState = 2;
        notesEditText.setVisibility(View.VISIBLE);
        
        // The keyboard check reads the application's configuration: without a hardware keyboard,
        // the soft keyboard is toggled and, if the notes field takes focus, the window is asked to
        // keep it visible.
        if(EventScribeApplication.instance.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            if (notesEditText.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        } 
    }
    
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Maps the checked button back to a tab through its tag string; a tag matching neither
        // label does nothing, and a button without a tag would throw on equals.
        View v = radioGroup.findViewById(i);
        String tag = (String) v.getTag();
        String nav = getString(R.string.navigate);
        String notes = getString(R.string.notes);
        if (tag.equals(nav)) {
            gotoNav(null);
        } else if (tag.equals(notes)) {
            gotoNotes(null);
        }
    }

    /**
     * Each player event posts a PosterShowUiUpdater to the UI thread, since subscribers may be
     * called on the posting thread; selector 0 handles stop, 1 playing and 2 error.
     */
    @Subscribe
    public void onEvent(AudioStopEvent e) {
        runOnUiThread(new PosterShowUiUpdater(this, 0));
    }

    @Subscribe
    public void onEvent(AudioPlayingEvent e) {
        runOnUiThread(new PosterShowUiUpdater(this, 1));
    }

    @Subscribe
    public void onEvent(AudioErrorEvent e) {
        runOnUiThread(new PosterShowUiUpdater(this, 2));
    }
}
