/*
 * Holds one account's notes on a booth, persisted through ORMLite and Serializable so it can be
 * passed in intents. The audio file name is derived from the client, event, company and booth IDs.
 * getAudioURI prefers a local file under the given root directory, then the remote audio location.
 * Otherwise it returns the local path where a recording would go. getSyncPostData flattens account
 * and note fields into one "@@@"-delimited string for the sync queue.
 */
package com.velnevio.mydefaultpname.booths.notes;

import android.text.TextUtils;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.j256.ormlite.field.DatabaseField;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExhibitorNotesData implements Serializable {
	private static final long serialVersionUID = -3896835344107963092L;

	// filename
	public static final String SAVED_AUDIO_FILENAME = "%s-%s-%s-%s.m4a";
	
	/**
	 * As the id column, notesID decides whether a save inserts a new row or updates an existing
	 * one.
	 */
	@DatabaseField(columnName = "notesID", id=true)
	private String notesID = null;
	/**
	 * Both app IDs are declared non-null, so a row without them cannot be inserted.
	 */
	@DatabaseField(columnName = "appEventID", canBeNull = false)
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID", canBeNull = false)
	private String appClientID = null;
	@DatabaseField(columnName = "notesUNIXstamp")
	private String notesUNIXstamp = null;
	@DatabaseField(columnName = "notesEventID")
	private String notesEventID = null;
	@DatabaseField(columnName = "notesClientID")
	private String notesClientID = null;
	@DatabaseField(columnName = "notesAccountID")
	private String notesAccountID= null;
	
	@DatabaseField(columnName = "notesBoothID")
	private String notesBoothID = null;
	@DatabaseField(columnName = "notesCompanyID")
	private String notesCompanyID = null;
	@DatabaseField(columnName = "notesText")
	private String notesText = null;
	@DatabaseField(columnName = "notesAudioFileName")
	private String notesAudioFileName = null;
	@DatabaseField(columnName = "notesAudioSize")
	private String notesAudioSize = null;
	@DatabaseField(columnName = "notesAudioLocation")
	private String notesAudioLocation = null;
	
	public String getAppClientID() {
	    return appClientID;
    }

	public String getAppEventID() {
	    return appEventID;
    }

	public String getAudioFileURL() {
		// A slash is added only when the location lacks one, so "files/audio" and "files/audio/"
		// both give "files/audio/C1-E2-CO3-B4.m4a". A null location throws here.
		if (getNotesAudioLocation().endsWith("/")) {
			return getNotesAudioLocation() + getAudioFilename();
		} else {
			return getNotesAudioLocation() + "/" + getAudioFilename();
		}
	}

	public String getAudioFilename() {
		StringBuilder str = new StringBuilder();

		// With client "C1", event "E2", company "CO3" and booth "B4" this gives
		// "C1-E2-CO3-B4.m4a". A null ID appears as the text "null".
		str.append(getAppClientID()).append("-")
				.append(getAppEventID()).append("-")
				.append(getNotesCompanyID()).append("-")
				.append(getNotesBoothID()).append(".m4a");

		return str.toString();
	}

	public String getAudioURI(String rootDir) {
		// The local file wins over the remote URL when both exist. Without audio, the fallback is
		// the same rootDir path that getFileAudioURI checks, so a new recording lands where later
		// lookups find it.
		if(hasAudio(rootDir)) {
			String uri = getFileAudioURI(rootDir);
			if(uri!=null) {
				return uri;
			} else {
				return getAudioFileURL();
			}
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(rootDir).append("/");
			sb.append(getAudioFilename());
			
			return sb.toString();
		}
		
	}
	
	public String getFileAudioURI(String rootDir) {
		StringBuilder urlString = new StringBuilder();
		urlString.append(rootDir).append("/");
		urlString.append(getAudioFilename());

		File f = new File(urlString.toString());
		if(f.exists()) {
			// The file is made readable by everyone (ownerOnly is false) before its absolute path
			// is returned. A missing file yields null, not a path.
			f.setReadable(true, false);
			return f.getAbsolutePath();
		} else {
			return null;
		}
	}

	public String getNotesAccountID() {
	    return notesAccountID;
    }

	public String getNotesAudioFileName() {
	    return notesAudioFileName;
    }

	public String getNotesAudioLocation() {
	    return notesAudioLocation;
    }

	public String getNotesAudioSize() {
	    return notesAudioSize;
    }

	public String getNotesBoothID() {
	    return notesBoothID;
    }

	public String getNotesClientID() {
	    return notesClientID;
    }

	public String getNotesCompanyID() {
	    return notesCompanyID;
    }

	public String getNotesEventID() {
	    return notesEventID;
    }

	public String getNotesID() {
	    return notesID;
    }

	public String getNotesText() {
	    return notesText;
    }

	public String getNotesUNIXstamp() {
	    return notesUNIXstamp;
    }

	public String getSyncPostData(AccountDetails currentAccount) {
		// Position is the format: seven account fields come first, then booth ID, company ID and
		// note text, ten fields in all. TextUtils.join writes a null field as "null".
		List<String> postData = new ArrayList<String>();

		// accountDetails first
		postData.add(currentAccount.getAccountID());
		postData.add(currentAccount.getAccountFirstName());
		postData.add(currentAccount.getAccountLastName());
		postData.add(currentAccount.getAccountKey());
		postData.add(currentAccount.getAccountEmail());
		postData.add(currentAccount.getAppClientID());
		postData.add(currentAccount.getAppEventID());

		postData.add(getNotesBoothID());
		postData.add(getNotesCompanyID());
		postData.add(getNotesText());
		return TextUtils.join("@@@", postData);
	}

	public boolean hasAudio(String rootDir) {
		// The local file path, which is null when no file exists, and the stored location are each
		// passed to d_2.y. A true result from either check counts as having audio.
		return d_2.y(getFileAudioURI(rootDir)) || d_2.y(getNotesAudioLocation());
	}
	
	public void setAppClientID(String appClientID) {
	    this.appClientID = appClientID;
    }
	
	public void setAppEventID(String appEventID) {
	    this.appEventID = appEventID;
    }

	public void setNotesAccountID(String notesAccountID) {
	    this.notesAccountID = notesAccountID;
    }

	public void setNotesAudioFileName(String notesAudioFileName) {
	    this.notesAudioFileName = notesAudioFileName;
    }

	public void setNotesAudioLocation(String notesAudioLocation) {
	    this.notesAudioLocation = notesAudioLocation;
    }

	public void setNotesAudioSize(String notesAudioSize) {
	    this.notesAudioSize = notesAudioSize;
    }

	public void setNotesBoothID(String notesBoothID) {
	    this.notesBoothID = notesBoothID;
    }

	public void setNotesClientID(String notesClientID) {
	    this.notesClientID = notesClientID;
    }

	public void setNotesCompanyID(String notesCompanyID) {
	    this.notesCompanyID = notesCompanyID;
    }

	public void setNotesEventID(String notesEventID) {
	    this.notesEventID = notesEventID;
    }

	public void setNotesID(String notesID) {
	    this.notesID = notesID;
    }

	public void setNotesText(String notesText) {
	    this.notesText = notesText;
    }

	public void setNotesUNIXstamp(String notesUNIXstamp) {
	    this.notesUNIXstamp = notesUNIXstamp;
    }
}
