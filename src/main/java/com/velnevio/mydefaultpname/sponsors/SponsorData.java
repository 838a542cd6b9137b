/*
 * Stores one sponsor under a generated numeric id, so saving the same sponsor twice makes two rows
 * rather than replacing one. All fields start null and are written through setters. Only the link
 * and the logo can be read back here; the event, client, spPID and spExID values are write-only in
 * this class.
 */
package com.velnevio.mydefaultpname.sponsors;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * ORMLite row for one sponsor of a presentation, filled from the sponsor elements nested in the
 * presentation feed: spPID is the presentation's harvester id, spLogo the logo shown on the
 * presentation screen and spURL the link it opens.
 */
public class SponsorData implements Serializable {

	/**
	 * Assigned by ORMLite on insert; no accessor here touches it.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private long id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "spPID")
	private String spPID = null;

	@DatabaseField(columnName = "spExID")
	private String spExID = null;

	@DatabaseField(columnName = "spURL")
	private String spURL = null;

	@DatabaseField(columnName = "spLogo")
	private String spLogo = null;

	public SponsorData() {
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setSpPID(String spPID) {
		this.spPID = spPID;
	}

	public void setSpExID(String spExID) {
		this.spExID = spExID;
	}

	public String getSpURL() {
		return spURL;
	}

	public void setSpURL(String spURL) {
		this.spURL = spURL;
	}

	public String getSpLogo() {
		return spLogo;
	}

	public void setSpLogo(String spLogo) {
		this.spLogo = spLogo;
	}
}
