/*
 * Shows a booth note-taking popup and saves its text, with recording and playback of an attached
 * audio file. onCreate pins the window near the top without dimming and reads the booth from the
 * "boothExtra" intent extra. It then loads the stored note for that booth and company or builds a
 * new one. save writes a SyncData row marked unsynced, stores the note through a batch task, and
 * then starts the sync and an event download. It posts NotesSavedEvent and closes. onPause
 * releases the recorder and player that play and recording may have left open.
 */
package com.velnevio.mydefaultpname.booths.notes;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.navigation.AppNavigator;
import app.orm.DaoHolder;
import app.webview2.AnalyticsTracker;
import app.database.EventDatabaseHelper;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.service.AudioCompletionListener;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import notes.ExhibitorNotesBatchTask;
import notes.NotesSavedEvent;

public class ExhibitorNoteTakingActivity extends BaseActivity {

	public BoothData booth = null;
	public DaoHolder noteRepository = null;
	public ExhibitorNotesData notes = null;

	public static final int NONE_CODE = 0x0;
	
	public EditText noteInput = null;
	public TextView playLabel = null;
	public MediaRecorder recorder = null;
	public MediaPlayer player = null;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A touch outside the popup does not close it, so only cancel or save end the activity.
		setFinishOnTouchOutside(false);

		setContentView(R.layout.exhibitor_notetaking_popup);

		Window window = getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		 
		wlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		wlp.y = 300;
		// Clearing FLAG_DIM_BEHIND leaves the screen behind the popup undimmed.
		wlp.flags &= (~WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setAttributes(wlp);
		
		// save the booth selected
		booth = (BoothData) getIntent().getSerializableExtra("boothExtra");
		
		// get the booth notes
		noteRepository = new DaoHolder(getApplicationContext(), 2);
		noteInput = (EditText) findViewById(R.id.exNoteET);
		PresentationFilter filter = new PresentationFilter();
		filter.putParam("notesBoothID", booth.getBoothID());
		filter.putParam("notesCompanyID", booth.getCompanyID());
		// Notes are matched on both booth ID and company ID. If several rows match, only the first
		// is edited and saved back.
		List<ExhibitorNotesData> results = noteRepository.query(filter);
		
		// if they exist
		if (results.size() > 0) {
			// select the first as the default
			notes = results.get(0);
			noteInput.setText("");
			noteInput.append(notes.getNotesText());
		} else {
			// default to a new note listing if none exists
			notes = new ExhibitorNotesData();
			notes.setNotesCompanyID(booth.getCompanyID());
			notes.setNotesBoothID(booth.getBoothID());
			notes.setNotesText("");
			notes.setAppClientID(booth.getAppClientID());
			notes.setAppEventID(booth.getAppEventID());
			
			notes.setNotesEventID(booth.getAppEventID());
			notes.setNotesClientID(booth.getAppClientID());
			// notesID is the table's primary key, so a fresh UUID makes this note a new row on its
			// first save.
			notes.setNotesID(UUID.randomUUID().toString());
			
			AccountDetails currentAccount = EventScribeApplication.getAccountDetails();
			notes.setNotesAccountID(currentAccount.getAccountID());
		}

		playLabel = (TextView) findViewById(R.id.playTV);
		// hasAudio checks the local file and the stored audio location, and the play label stays
		// hidden when neither has audio.
		if(!notes.hasAudio(getFilesDir().getAbsolutePath())) {
			playLabel.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public final void setupViews() {
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		
		// Both the recorder and the player are released and nulled when the popup leaves the
		// foreground, so play starts with a new MediaPlayer.
		if(recorder!=null) {
			recorder.release();
			recorder = null;
		}
		
		if(player != null) {
			player.release();
			player = null;
		}
	}
	
	public void cancel(View view)
	{
		finish();
	}
	
	public void play(View source)
	{
		TextView tv = (TextView)source;
		// The label text decides the branch: only the exact play string starts playback, and any
		// other text stops it.
		if(tv.getText().equals(getString(R.string.play))) {			
			tv.setText(getString(R.string.pause));
			
			player = new MediaPlayer();
			try {
				// prepare is synchronous, so start runs only once the data source is ready. The
				// completion listener handles the end of the clip.
				player.setOnCompletionListener(new AudioCompletionListener(this, 2));
				player.setDataSource(notes.getAudioURI(getFilesDir().getAbsolutePath()));
				player.prepare();
				player.start();
			} catch (IOException e) {
				
			}
			
		} else {
			tv.setText(getString(R.string.play));
			if (player != null) {
				player.stop();
				player.release();
				player = null;
			}
			
			playLabel.setVisibility(View.VISIBLE);
		}
	}
	
	public void record(View source)
	{
		// Recording does not start here; the tapped view goes into a tracker that
		// runWithPermissions receives along with the RECORD_AUDIO request.
		AnalyticsTracker tracker = new AnalyticsTracker(this, 22, source, false);
		runWithPermissions(new String[]{ android.Manifest.permission.RECORD_AUDIO }, tracker);
	}

	public void save(View view) {
		InputMethodManager m = (InputMethodManager)   getSystemService(Context.INPUT_METHOD_SERVICE);
		
		View currFocus = getCurrentFocus();
	    // hideSoftInputFromWindow needs a view to take a window token from, so a throwaway view is
	    // used when nothing has focus.
	    if (currFocus == null) {
	        currFocus = new View(this);   
	    }
	    
	    if (m != null) {
	        m.hideSoftInputFromWindow(currFocus.getWindowToken(), 0);
	    }
	    
	    // update notes with note text
	    notes.setNotesText(noteInput.getText().toString());
	    
	    SyncData sync = new SyncData();
		
		// The sync row is keyed by the note's own ID and type name, and its payload is the
		// "@@@"-joined text from getSyncPostData.
		sync.setDataId(notes.getNotesID());
		sync.setDataType("ExhibitorNotesData");
		
		sync.setPostData(notes.getSyncPostData(EventScribeApplication.getAccountDetails()));

		final Context applicationContext = getApplicationContext();

		Conference conf = getConference();
		
		Dao<SyncData, String> sdb = EventDatabaseHelper.getInstance(applicationContext).daoFor(SyncData.class);
		
		try {
			sync.setAppClientID(conf.getClientId());
			sync.setAppEventID(conf.getEventId());
			// "0" marks the row as not yet pushed.
			sync.setSynced("0");
			// The sync row is created before the note is stored, and an SQLException here is
			// ignored, so the note save still proceeds.
			sdb.create(sync);
		} catch (SQLException e) {

		}
		
		// save the notes
		List<ExhibitorNotesData> savedNotes = Collections.singletonList(notes);
		try {
			noteRepository.dao.callBatchTasks(new ExhibitorNotesBatchTask(noteRepository, savedNotes));
		} catch (Exception e) {
			// If the batch save throws, the method returns before sync, download, event and
			// finish, so the popup stays open with the typed text.
			return;
		}

		// Sync is started once the notes are stored: the push reads them back.
		AppNavigator.startSync(getApplicationContext(),sync, null, null);
		
		// A background download of the current event follows the sync start.
		AppNavigator.downloadEventInBackground(getApplicationContext(), getConference().getEventId());
		
		// broadcast the note save
		EventBus.getDefault().post(new NotesSavedEvent());
		

		// finish runs only after the save event has been posted.
		finish();
		
	}
}
