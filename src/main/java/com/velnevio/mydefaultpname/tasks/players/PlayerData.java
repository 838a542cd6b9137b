/*
 * Rows are keyed by the player id, so a refreshed leaderboard entry for the same player targets
 * the same row. The event and client columns are not-null, so both setters must run before saving;
 * the other columns may stay null. Points, the uts value, fn, ln and the photo can be read back,
 * while achievements and pronouns are write-only here.
 */
package com.velnevio.mydefaultpname.tasks.players;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * ORMLite row for one scavenger-hunt player of the leaderboard, filled from the player
 * elements of the huntData feed; numbers are stored as strings.
 */
public class PlayerData implements Serializable {

	@DatabaseField(columnName = "id", id = true)
	private String id = null;

	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "points")
	private String points = null;

	@DatabaseField(columnName = "achievements")
	private String achievements = null;

	@DatabaseField(columnName = "photo")
	private String photo = null;

	@DatabaseField(columnName = "uts")
	private String uts = null;

	@DatabaseField(columnName = "fn")
	private String fn = null;

	@DatabaseField(columnName = "ln")
	private String ln = null;

	@DatabaseField(columnName = "pronouns")
	private String pronouns = null;

	public PlayerData() {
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

	/**
	 * Points stay text, so they must be parsed before ranking; compared as strings, "9" would sort
	 * after "10".
	 */
	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setAchievements(String achievements) {
		this.achievements = achievements;
	}

	/** The photo element holds the player's image address as it is. */
	public String getPhotoUri() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getUts() {
		return uts;
	}

	public void setUts(String uts) {
		this.uts = uts;
	}

	public String getFn() {
		return fn;
	}

	public String getLn() {
		return ln;
	}

	public void setFn(String fn) {
		this.fn = fn;
	}

	public void setLn(String ln) {
		this.ln = ln;
	}

	public void setPronouns(String pronouns) {
		this.pronouns = pronouns;
	}
}
