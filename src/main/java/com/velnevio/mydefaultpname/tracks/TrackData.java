/*
 * Keyed by the track id, so a track sent again maps to its existing row. The event and client
 * columns are not-null and must be set before saving. Only the id can be read back here; the
 * number, name, description and change token are write-only in this class.
 */
package com.velnevio.mydefaultpname.tracks;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * ORMLite row for one session track of the schedule feed (trackData elements): t is the track
 * id, tT its change token, tN its number, tNa its name and tD its description.
 */
public class TrackData implements Serializable {

	@DatabaseField(columnName = "t", id = true)
	private String id = null;

	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	/**
	 * The column names are short while the Java fields are long, so queries must use "tT" rather
	 * than "changeToken", and likewise for the other columns.
	 */
	@DatabaseField(columnName = "tT")
	private String changeToken = null;

	@DatabaseField(columnName = "tN")
	private String trackNumber = null;

	@DatabaseField(columnName = "tNa")
	private String trackName = null;

	@DatabaseField(columnName = "tD")
	private String trackDescription = null;

	public TrackData() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setChangeToken(String changeToken) {
		this.changeToken = changeToken;
	}

	public void setTrackNumber(String trackNumber) {
		this.trackNumber = trackNumber;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public void setTrackDescription(String trackDescription) {
		this.trackDescription = trackDescription;
	}
}
