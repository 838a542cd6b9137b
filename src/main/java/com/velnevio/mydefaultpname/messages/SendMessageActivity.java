/*
 * Composes a message to the AppUser passed in the "appUser" extra, saves it locally as an already
 * read message of type "m", and queues a SyncData row holding its fields as post data before
 * starting a conference download. onCreate must read the recipient before sendMessage runs, as
 * both the title and the post data use it. Back asks for confirmation first; the Yes listener
 * leaves through performBackPressed, which calls the superclass handling and so skips this dialog.
 */
package com.velnevio.mydefaultpname.messages;

import app.booth.list.DialogButtonListener;

import app.menu.ConferenceMenu;

import app.gesture.DeleteContentListener;

import app.database.EventDatabaseHelper;

import app.navigation.AppNavigator;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

public class SendMessageActivity extends BaseActivity {
	public EditText messageInput = null;
	public TextView toNameText = null;
	public AppUser recipient = null;

	// lets the confirmation dialog's listener leave the screen without asking again
	public static void performBackPressed(SendMessageActivity activity) {
		activity.callSuperOnBackPressed();
	}

	@Override
	public final void setupViews() {
		conferenceMenu = new ConferenceMenu(11, getConference());
	}

	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.send_message);
		toNameText = (TextView) this.findViewById(R.id.to_name_txt);
		messageInput = (EditText) this.findViewById(com.velnevio.avacme.R.id.message);
		
		recipient = (AppUser)this.getIntent().getSerializableExtra("appUser");
		
		toNameText.setText(recipient.getFirstName() + " " + recipient.getLastName());

	}

	@Override public final boolean onOptionsItemSelected(MenuItem item) {
		// The menu path passes a null view, which sendMessage never reads.
		if (item.getItemId() == R.id.sendMessage) {
			sendMessage(null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void sendMessage(View view) {
		String firstName = EventScribeApplication.getAccountDetails().getAccountShareFirstName();
		String lastName = EventScribeApplication.getAccountDetails().getAccountShareLastName();
		String msgBody = messageInput.getText().toString();
		// One UUID serves as the local message guid and as the last post data field, so both
		// records carry the same id.
		String msgUUID = UUID.randomUUID().toString();
		
		Dao<MessageData, Long> messageDao = EventDatabaseHelper.getInstance(SendMessageActivity.this).daoFor(MessageData.class);
		
		MessageData message = new MessageData();
		message.setTitle("Message To " + recipient.getFirstName() + " " + recipient.getLastName());
		message.setFrom(EventScribeApplication.getAccountDetails().getAccountID());
		message.setGuid(msgUUID);
		message.setMsg(msgBody);
		// Seconds, not milliseconds: 1234567 ms gives "1234", which the details screen turns back
		// by appending "000".
		message.setSentUnixTimeStamp("" + (System.currentTimeMillis() / 1000));
		message.setTo(recipient.getAccountID());
		// Type "m" is what the search screen shows when its message filter is chosen.
		message.setType("m");
		message.setViewed("1");
		message.setImage("");
		message.setLink("");
	
		try {
			// The insert comes before the SyncData row is built, since setDataId reads
			// message.getId().
			messageDao.create(message);
		} catch (SQLException e) {}
		
		Context context = this.getApplicationContext();
		Conference conference = getConference();
		Dao<SyncData, Long> dao = EventDatabaseHelper.getInstance(context).daoFor(SyncData.class);
		SyncData tempData = new SyncData();
		
		tempData.setDataId(message.getId());
		tempData.setDataType("MessageData");
		// Eight fields in fixed order: sender account, event and client ids, recipient account,
		// the "From" name line, the body, an empty field and the UUID; TextUtils.join turns ["a",
		// "b"] into "a@@@b".
		ArrayList<String> list = new ArrayList<String>();
		list.add(EventScribeApplication.getAccountDetails().getAccountID());
		list.add(EventScribeApplication.getAccountDetails().getAccountEventID());
		list.add(EventScribeApplication.getAccountDetails().getAccountClientID());
		list.add(recipient.getAccountID());
		list.add("From " + EventScribeApplication.getAccountDetails().getAccountShareFirstName() + " " + EventScribeApplication.getAccountDetails().getAccountShareLastName());		
		list.add(msgBody);
		list.add("");
		list.add(msgUUID);

		String postData = TextUtils.join("@@@", list);
		tempData.setPostData(postData);
		
		try {
			tempData.setAppClientID(conference.getClientId());
			tempData.setAppEventID(conference.getEventId());
			tempData.setSynced("0");
			dao.create(tempData);
		} catch (SQLException e) {}

		AppNavigator.downloadConferenceEvent(this.getApplicationContext(),getConference());
	}

	@Override public final void onBackPressed() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Confirm Cancellation");
		alertDialog.setMessage("Do you wish to cancel sending a message?  All entered information will be lost.");
		// Not cancelable, so the user must choose Yes or No; back or an outside tap does not
		// dismiss it.
		alertDialog.setCancelable(false);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DeleteContentListener(
				this,
				5));
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogButtonListener(
				18));
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
		alertDialog.show();
	}

	/**
	 * The static helper can't call super.onBackPressed, so this private method reaches it for the
	 * dialog listener.
	 */
	private void callSuperOnBackPressed() {
		super.onBackPressed();
	}
}
